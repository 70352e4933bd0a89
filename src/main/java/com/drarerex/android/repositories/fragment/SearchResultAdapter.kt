/*
 * Decodes the polymorphic reference of a promotion. It reads __typename first, then tests it
 * against four type conditions. For each condition that holds, it rewinds and lets that type's
 * adapter read the whole object, filling onCampaign, onPodcast, onTag or onOverviewCollection.
 * Each condition names one distinct type, so at most one of the four is set, and a typename
 * outside them leaves all four null. Writing mirrors this: __typename first, then whichever
 * fragment is non-null.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object SearchResultAdapter : Adapter<PromotionModelOverviewV2.Reference> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PromotionModelOverviewV2.Reference {
    var onCampaign: PromotionModelOverviewV2.OnCampaign? = null
    var onPodcast: PromotionModelOverviewV2.OnPodcast? = null
    var onTag: PromotionModelOverviewV2.OnTag? = null
    var onOverviewCollection: PromotionModelOverviewV2.OnOverviewCollection? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename fails here with an IllegalStateException carrying this message, before
    // any fragment adapter runs; the check also smart-casts __typename to non-null below.
    checkNotNull(__typename) {
      "__typename was not found"
    }

    // Each matching fragment reads the object again from its start.
    if (possibleTypes("Campaign").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onCampaign = PlaybackTrackAdapter.fromJson(reader, customScalarAdapters)
    }
    // Example: with __typename "Podcast", only this test passes, so ContainerParser reads the
    // object and the Campaign, Tag and OverviewCollection parts stay null.
    if (possibleTypes("Podcast").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPodcast = ContainerParser.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTag = ConfigWrapperParser.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("OverviewCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onOverviewCollection = ContainerRefParser.fromJson(reader, customScalarAdapters)
    }

    // __typename is always set in the result; the four fragment fields are null except the one
    // whose test passed, if any.
    return PromotionModelOverviewV2.Reference(
      __typename = __typename,
      onCampaign = onCampaign,
      onPodcast = onPodcast,
      onTag = onTag,
      onOverviewCollection = onOverviewCollection
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PromotionModelOverviewV2.Reference,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields are written after __typename into the same object, with no braces of their
    // own, so a Reference with none set writes only __typename.
    if (value.onCampaign != null) {
      PlaybackTrackAdapter.toJson(writer, customScalarAdapters, value.onCampaign)
    }
    if (value.onPodcast != null) {
      ContainerParser.toJson(writer, customScalarAdapters, value.onPodcast)
    }
    if (value.onTag != null) {
      ConfigWrapperParser.toJson(writer, customScalarAdapters, value.onTag)
    }
    if (value.onOverviewCollection != null) {
      ContainerRefParser.toJson(writer, customScalarAdapters, value.onOverviewCollection)
    }
  }
}
