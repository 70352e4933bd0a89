/*
 * Reads a show's parent object. It always records __typename, and only for the Station type does
 * it rewind and parse the same object with ShowReferencesAdapter. The result is a
 * ShowCollectionModelV2.ShowParent whose station part is null for every other type.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object ShowParentAdapter : Adapter<Any> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Any {
    var __typename: kotlin.String? = null
    var onStation: ShowCollectionModelV2.OnStation? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }
    // Unlike the sibling adapters, this one fails on a missing type name with an
    // IllegalStateException before any nested parsing.
    if (__typename == null) {
      throw kotlin.IllegalStateException("__typename was not found".toString())
    }

    // The station fields are only read when the parent is a Station
    if (possibleTypes("Station").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Rewind works because ShowDetailsAdapter wraps this adapter with buffering on. For any type
      // name other than Station, this branch is skipped and onStation stays null.
      reader.rewind()
      onStation =
          ShowReferencesAdapter.fromJson(reader, customScalarAdapters)
    }

    return ShowCollectionModelV2.ShowParent(__typename, onStation)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: Any) {
    throw UnsupportedOperationException()
  }
}
