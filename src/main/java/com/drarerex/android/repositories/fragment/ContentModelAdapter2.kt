/*
 * Parses one JSON object into a ClipModelV2. It reads twelve known keys in any order and hands the
 * nested media, progress, images and embed objects to other adapters through buffered
 * ObjectAdapter wrappers. Each key fills a local variable. Once the object ends, the required id,
 * type and title are checked and all values go to the constructor. Writing back to JSON is not
 * supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ContentModelAdapter2 : Adapter<ClipModelV2> {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the branch numbers in fromJson; for example, publishDate is 8.
   */
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("id", "type", "title", "slug",
      "description", "descriptionMarkdown", "media", "durationSeconds", "publishDate", "progress",
      "images", "externalEmbeds")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): ClipModelV2 {
    var id: kotlin.String? = null
    var type: kotlin.String? = null
    var title: kotlin.String? = null
    var slug: kotlin.String? = null
    var description: kotlin.String? = null
    var descriptionMarkdown: kotlin.String? = null
    var media: kotlin.collections.List<ClipModelV2.Medium?>? = null
    var durationSeconds: kotlin.Int? = null
    var publishDate: kotlin.String? = null
    var progress: ClipModelV2.Progress? = null
    var images: kotlin.collections.List<ClipModelV2.Image?>? = null
    var externalEmbeds: kotlin.collections.List<ClipModelV2.ExternalEmbed?>? = null
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key absent
    // from the response leaves its variable null.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        1 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        2 -> title = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        3 -> slug = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> description = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> descriptionMarkdown = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Accepts null for the whole field and for each element, so [null, {...}] yields a
        // two-element list whose first item is null. The true flag buffers each object so the
        // element adapter can rewind it.
        6 -> media =
            ObjectAdapter(MediaItemParser, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters) as List<ClipModelV2.Medium?>?
        7 -> durationSeconds =
            com.apollographql.apollo3.api.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        8 -> publishDate = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        9 -> progress = ObjectAdapter(UnionParser, true).nullable().fromJson(reader,
            customScalarAdapters) as ClipModelV2.Progress?
        10 -> images =
            ObjectAdapter(MediaWrapperAdapter2, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters) as List<ClipModelV2.Image?>?
        11 -> externalEmbeds = ObjectAdapter(ContentWrapperAdapter,
            true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<ClipModelV2.ExternalEmbed?>?
        else -> break
      }
    }
    // A missing id, type or title fails here with a NullPointerException, while the other nine
    // fields simply stay null.
    return ClipModelV2(
      id = id!!,
      type = type!!,
      title = title!!,
      slug = slug,
      description = description,
      descriptionMarkdown = descriptionMarkdown,
      media = media,
      durationSeconds = durationSeconds,
      publishDate = publishDate,
      progress = progress,
      images = images,
      externalEmbeds = externalEmbeds
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ClipModelV2) {
    throw UnsupportedOperationException()
  }
}
