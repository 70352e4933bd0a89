/*
 * Parses one embed object in two passes: it first picks out __typename, then rewinds and hands the
 * whole object to EmbedAdapter, returning both in a ClipModelV2.ExternalEmbed.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object ContentWrapperAdapter : Adapter<Any> {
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
    // Rewinding needs a buffered reader, which ContentModelAdapter2 supplies by wrapping this
    // adapter in ObjectAdapter with buffering on.
    reader.rewind()
    val embed = EmbedAdapter.fromJson(reader, customScalarAdapters)
    // Checked only after EmbedAdapter has run, so a missing __typename fails once the embed is
    // already parsed.
    val type_ = __typename!!
    return ClipModelV2.ExternalEmbed(type_, embed)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: Any) {
    throw UnsupportedOperationException()
  }
}
