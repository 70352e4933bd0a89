/*
 * Reads and writes PromotionModelOverviewV2: a required id and title, an optional uri, an optional
 * images list, an optional polymorphic reference and an optional options list. Images go element
 * by element through MediaWrapperAdapter and the reference through SearchResultAdapter. Both run
 * inside a buffered ObjectAdapter, and SearchResultAdapter relies on this because it rewinds the
 * reader to read its object more than once.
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

object ContentItemAdapter : Adapter<PromotionModelOverviewV2> {
  /**
   * Each position here is a case of the when in fromJson, so adding a field means adding both a
   * name and a case.
   */
  val FIELDS = listOf("id", "uri", "title", "images", "reference", "options")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionModelOverviewV2 {
    var id: String? = null
    var uri: String? = null
    var title: String? = null
    var images: List<PromotionModelOverviewV2.Image?>? = null
    var reference: PromotionModelOverviewV2.Reference? = null
    var options: List<String?>? = null

    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> uri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // images is either null as a whole or a list whose entries may each be null.
        3 -> images = ObjectAdapter(MediaWrapperAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        4 -> reference = ObjectAdapter(SearchResultAdapter, true).nullable().fromJson(reader, customScalarAdapters)
        // Options is a nullable list of nullable strings, stored as List<String?>.
        5 -> options = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id and title are forced with !!; every other field stays null when absent.
    return PromotionModelOverviewV2(
      id = id!!,
      uri = uri,
      title = title!!,
      images = images,
      reference = reference,
      options = options
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PromotionModelOverviewV2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("uri")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.uri)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("images")
    ObjectAdapter(MediaWrapperAdapter, true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    writer.name("reference")
    // A null reference is written as JSON null; otherwise SearchResultAdapter emits its fields
    // inside the object that ObjectAdapter opens.
    ObjectAdapter(SearchResultAdapter, true).nullable().toJson(writer, customScalarAdapters, value.reference)
    writer.name("options")
    NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.options)
  }
}
