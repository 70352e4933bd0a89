/*
 * Decodes a section reference union. It first finds __typename, then rewinds and lets the adapter
 * for the matching collection fragment decode the whole object again. At most one of the station,
 * show, clip, podcast or promotion fields is filled. Playout is tested separately, so it can be
 * filled alongside them, and an unmatched type leaves all six null.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object CollectionUnionAdapter : Adapter<SectionModelV2.Reference> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SectionModelV2.Reference {
    var onStationCollection: SectionModelV2.OnStationCollection? = null
    var onShowCollection: SectionModelV2.OnShowCollection? = null
    var onClipCollection: SectionModelV2.OnClipCollection? = null
    var onPodcastCollection: SectionModelV2.OnPodcastCollection? = null
    var onPromotionCollection: SectionModelV2.OnPromotionCollection? = null
    var onPlayoutCollection: SectionModelV2.OnPlayoutCollection? = null

    // The first pass reads only __typename, and rewinding later depends on the reader having
    // buffered this object.
    var typename: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without __typename no fragment can be chosen, so a missing one fails with
    // IllegalStateException instead of returning an empty reference.
    check (typename != null) { "__typename was not found" }

    when {
      // evaluate is true when typename matches the named type, and the branches are tried in order
      // so only the first true one runs. Example: typename "ShowCollection" fills onShowCollection
      // through TypedModelAdapter and leaves the other four null.
      possibleTypes("StationCollection").evaluate(customScalarAdapters.adapterContext.variables(),
          typename, customScalarAdapters.adapterContext, null) -> {
        // Each branch rewinds to the object's start, so the fragment adapter sees every field
        // rather than starting where the typename scan stopped.
        reader.rewind()
        onStationCollection = StationCollectionAdapter.fromJson(reader, customScalarAdapters)
      }
      possibleTypes("ShowCollection").evaluate(customScalarAdapters.adapterContext.variables(),
          typename, customScalarAdapters.adapterContext, null) -> {
        reader.rewind()
        onShowCollection = TypedModelAdapter.fromJson(reader, customScalarAdapters)
      }
      possibleTypes("ClipCollection").evaluate(customScalarAdapters.adapterContext.variables(),
          typename, customScalarAdapters.adapterContext, null) -> {
        reader.rewind()
        onClipCollection = TypenameObjectAdapter.fromJson(reader, customScalarAdapters)
      }
      possibleTypes("PodcastCollection").evaluate(customScalarAdapters.adapterContext.variables(),
          typename, customScalarAdapters.adapterContext, null) -> {
        reader.rewind()
        onPodcastCollection = UserPreferenceAdapter.fromJson(reader, customScalarAdapters)
      }
      possibleTypes("PromotionCollection").evaluate(customScalarAdapters.adapterContext.variables(),
          typename, customScalarAdapters.adapterContext, null) -> {
        reader.rewind()
        onPromotionCollection = EmbedAdapter2.fromJson(reader, customScalarAdapters)
      }
    }
    // This test sits outside the when, so it runs even after a branch above has matched, and its
    // own rewind lets the object be decoded once more.
    if (possibleTypes("PlayoutCollection").evaluate(customScalarAdapters.adapterContext.variables(),
            typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPlayoutCollection = ConfigWrapperAdapter.fromJson(reader, customScalarAdapters)
    }

    return SectionModelV2.Reference(
      typename,
      onStationCollection,
      onShowCollection,
      onClipCollection,
      onPodcastCollection,
      onPromotionCollection,
      onPlayoutCollection,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: SectionModelV2.Reference) {
    throw UnsupportedOperationException()
  }
}
