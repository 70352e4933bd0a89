/*
 * Parses a JSON object into a StationCollectionModelV2 for Apollo by reading five named fields in
 * any order and building the result once the loop ends. The instance fromJson only forwards to the
 * companion function, so callers can also parse without an instance. Writing back to JSON is not
 * supported, since toJson throws UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

class ClipCollectionModelV2Adapter : com.apollographql.apollo3.api.Adapter<StationCollectionModelV2> {
  companion object {
    /**
     * The when branches below are tied to this order, with 3 for getStations and 4 for options.
     * Reordering the list without changing the branches would put values into the wrong variables.
     */
    val keys
        : List<String> = listOf("title", "slug", "type", "getStations",
        "options")


    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
        com.apollographql.apollo3.api.CustomScalarAdapters): StationCollectionModelV2 {
      var title: String? = null
      var slug: String? = null
      var type: String? = null
      var getStations: StationCollectionModelV2.GetStations? = null
      var options: List<String?>? = null
      @Suppress("NAME_SHADOWING")
      while(true) {
        when (reader.selectName(keys)) {
          0 -> title = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> slug = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          // NullableAdapter turns a JSON null into a null getStations. Otherwise ObjectAdapter
          // enters the nested object and hands its fields to GetStationsAdapter.
          3 -> getStations =
              com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ObjectAdapter(GetStationsAdapter, false)).fromJson(reader, customScalarAdapters)
          // Both the list and each element may be null, so ["a", null] yields listOf("a", null).
          4 -> options =
              com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ListAdapter(com.apollographql.apollo3.api.NullableStringAdapter)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing title, slug or type makes !! throw NullPointerException. getStations and options
      // stay null when absent.
      return StationCollectionModelV2(
        title = title!!,
        slug = slug!!,
        type = type!!,
        getStations = getStations,
        options = options
      )
    }
  }

  override   fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
                  customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters)
      : StationCollectionModelV2 = Companion.fromJson(reader, customScalarAdapters)

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: StationCollectionModelV2) {
      throw UnsupportedOperationException()
    }
}
