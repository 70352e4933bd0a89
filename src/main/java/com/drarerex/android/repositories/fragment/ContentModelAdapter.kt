/*
 * Parses a JSON object into a SectionModelV2. It matches keys by their position in FIELD_NAMES, so
 * the keys may arrive in any order, and it hands the nested lists to per-element object adapters.
 * fromJson only forwards to read. Writing back to JSON throws UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ContentModelAdapter : Adapter<SectionModelV2> {
  /**
   * Order matters: selectName returns a position in this list, and the when branches in read map
   * each position to one field.
   */
  val FIELD_NAMES = listOf("id", "title", "description", "options", "references", "config")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionModelV2 =
      read(reader, customScalarAdapters)

  @JvmStatic
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionModelV2 {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var options: List<String?>? = null
    var references: List<SectionModelV2.Reference?>? = null
    var config: List<SectionModelV2.Config?>? = null
    // Runs until selectName returns something outside 0..5. For example, {"title":"A","id":"x"}
    // yields 1 and then 0, which fills title and id, while description stays null.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> options =
            NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        // Reads a nullable list whose elements may also be null. Passing true makes ObjectAdapter
        // buffer each element object before handing it to the wrapped adapter.
        4 -> references =
            ObjectAdapter(CollectionUnionAdapter, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        5 -> config =
            ObjectAdapter(ConfigAdapter2, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // id and title are required: if either key never appeared, its !! throws a
    // NullPointerException.
    return SectionModelV2(
      id!!, title!!, description, options, references, config)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: SectionModelV2) {
    throw UnsupportedOperationException()
  }
}
