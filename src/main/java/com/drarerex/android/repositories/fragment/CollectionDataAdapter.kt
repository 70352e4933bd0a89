/*
 * Decodes a podcast object into PodcastModelV2 by scanning its fields in any order into local
 * variables, then building the model once the object ends. Nested clips, images, config entries
 * and the user preference go to their own adapters, while options is a plain list of nullable
 * strings. Required fields are checked only at construction, and toJson is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object CollectionDataAdapter : Adapter<PodcastModelV2> {
  /**
   * Indices here feed the when in fromJson: position 7 is getClips, 10 is userPreference and so
   * on, so the two must change together.
   */
  val fieldNames: List<String> = listOf(
    "id", "type", "title", "author", "description", "slug", "sortType", "getClips", "images",
    "config", "userPreference", "options"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastModelV2 {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var author: String? = null
    var description: String? = null
    var slug: String? = null
    var sortType: String? = null
    var getClips: PodcastModelV2.GetClips? = null
    var images: List<PodcastModelV2.Image?>? = null
    var config: List<PodcastModelV2.Config?>? = null
    var userPreference: PodcastModelV2.UserPreference? = null
    var options: List<String?>? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> sortType = StringAdapter.fromJson(reader, customScalarAdapters)
        // Unlike the other object fields, getClips is not buffered, so MediaClipsAdapter reads
        // straight from the stream with no buffered copy to rewind.
        7 -> getClips =
            ObjectAdapter(MediaClipsAdapter, false).nullable().fromJson(reader, customScalarAdapters) as PodcastModelV2.GetClips?
        8 -> images =
            ObjectAdapter(ImageAdapter2, true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<PodcastModelV2.Image?>?
        9 -> config =
            ObjectAdapter(PodcastConfigAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        // userPreference is buffered because ProgressAdapter reads __typename first and then
        // rewinds to decode the same object as UserPreferenceModelV2.
        10 -> userPreference =
            ObjectAdapter(ProgressAdapter, true).nullable().fromJson(reader, customScalarAdapters)
        11 -> options =
            NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Five fields are required: a missing id, type, title, slug or sortType makes !! throw
    // NullPointerException, while author and description may be absent.
    return PodcastModelV2(
      id = id!!,
      type = type!!,
      title = title!!,
      author = author,
      description = description,
      slug = slug!!,
      sortType = sortType!!,
      getClips = getClips,
      images = images,
      config = config,
      userPreference = userPreference,
      options = options
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: PodcastModelV2) {
    throw UnsupportedOperationException()
  }
}
