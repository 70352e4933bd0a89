/*
 * Converts JSON objects to TrackModelV2 and back, reading id, artistName, title and an images
 * list. Each image element goes through ArtistFragmentAdapter inside a buffered ObjectAdapter, so
 * that adapter can rewind within its element. toJson writes only field names and values; the
 * enclosing object's braces come from whichever adapter wraps this one.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ArtistAdapter : Adapter<TrackModelV2> {
  /**
   * The order of this list sets the indexes matched in fromJson: id is 0 and images is 3.
   */
  val FIELDS = listOf("id", "artistName", "title", "images")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TrackModelV2 {
    var id: String? = null
    var artistName: String? = null
    var title: String? = null
    var images: List<TrackModelV2.Image?>? = null

    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> artistName = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> images = ObjectAdapter(ArtistFragmentAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A required string that never appeared stays null here, and its !! throws
    // NullPointerException; only images may be missing.
    return TrackModelV2(
      id = id!!,
      artistName = artistName!!,
      title = title!!,
      images = images
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TrackModelV2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("artistName")
    StringAdapter.toJson(writer, customScalarAdapters, value.artistName)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("images")
    ObjectAdapter(ArtistFragmentAdapter, true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
  }
}
