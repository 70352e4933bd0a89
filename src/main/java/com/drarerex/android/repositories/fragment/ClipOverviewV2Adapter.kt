/*
 * Decodes one clip overview object from a JSON reader into ClipModelOverviewV2. Fields may arrive
 * in any order, and the required ones are checked only once the object ends. Nested lists and
 * objects go to their fragment adapters, and each such object is buffered first. The conversion is
 * one-way, since toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ClipOverviewV2Adapter : Adapter<ClipModelOverviewV2> {
  /**
   * Order matters: selectName returns the position in this list, and the when branches in fromJson
   * depend on it. Inserting a name shifts every later branch; for example, "media" must stay at
   * index 6.
   */
  val fieldNames: List<String> = listOf(
    "id", "type", "title", "slug", "durationSeconds", "publishDate", "media", "images", "progress",
    "externalEmbeds", "reference"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2 {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var slug: String? = null
    var durationSeconds: Int? = null
    var publishDate: String? = null
    var media: List<ClipModelOverviewV2.Medium?>? = null
    var images: List<ClipModelOverviewV2.Image?>? = null
    var progress: ClipModelOverviewV2.Progress? = null
    var externalEmbeds: List<ClipModelOverviewV2.ExternalEmbed?>? = null
    var reference: ClipModelOverviewV2.Reference? = null
    // Reads name/value pairs until selectName gives a result outside 0..10, which ends the loop. A
    // field sent twice keeps its last value.
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> durationSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> publishDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The outer nullable lets the whole list be JSON null, and the inner nullable lets single
        // elements be null. Passing true buffers each element, so its adapter can rewind and
        // re-read the object.
        6 -> media =
            ObjectAdapter(ContentAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        7 -> images =
            ObjectAdapter(SecondVariantAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        8 -> progress =
            ObjectAdapter(ModelAdapter, true).nullable().fromJson(reader, customScalarAdapters)
        9 -> externalEmbeds =
            ObjectAdapter(FirstVariantAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        10 -> reference =
            ObjectAdapter(PodcastAdapter, true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id, type and title use !!, so a response lacking any of them throws NullPointerException
    // here. All other fields stay null when absent.
    return ClipModelOverviewV2(
      id = id!!,
      type = type!!,
      title = title!!,
      slug = slug,
      durationSeconds = durationSeconds,
      publishDate = publishDate,
      media = media,
      images = images,
      progress = progress,
      externalEmbeds = externalEmbeds,
      reference = reference
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ClipModelOverviewV2) {
    throw UnsupportedOperationException()
  }
}
