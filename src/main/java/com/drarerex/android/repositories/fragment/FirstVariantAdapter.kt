/*
 * Builds a ClipModelOverviewV2.ExternalEmbed in two passes over one object. The first pass picks
 * out only __typename. Then the reader rewinds, and EmbedAdapter parses the whole object as an
 * ExternalEmbedModel. The second pass relies on the reader being able to rewind. toJson is
 * unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

object FirstVariantAdapter : Adapter<ClipModelOverviewV2.ExternalEmbed> {
  val TYPENAME_LIST = listOf(
      "__typename"
  )
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.ExternalEmbed {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_LIST)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Go back to the start of the object so the fragment adapter reads it whole
    reader.rewind()
    val embed_ExternalEmbedModel: ExternalEmbedModel = EmbedAdapter.fromJson(reader, customScalarAdapters)
    // typename!! is checked only after EmbedAdapter has run, so a missing __typename fails after
    // the full second parse.
    return ClipModelOverviewV2.ExternalEmbed(
      typename!!,
      embed_ExternalEmbedModel
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ClipModelOverviewV2.ExternalEmbed) {
    throw UnsupportedOperationException()
  }
}
