/*
 * Reads in the same two passes as MediaWrapperAdapter, but yields a ClipModelV2.Image;
 * ContentModelAdapter2 uses it for each entry of its images list.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object MediaWrapperAdapter2 : Adapter<Any> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Any {
    var __typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }
    // The reader can rewind here because ContentModelAdapter2 wraps this adapter in ObjectAdapter
    // with buffering on.
    reader.rewind()
    val image = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    val type_ = __typename!!

    // Pairs the type name with the parsed image; the declared return type is Any, so the caller
    // casts the resulting list.
    return ClipModelV2.Image(type_, image)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: Any) {
    throw UnsupportedOperationException()
  }
}
