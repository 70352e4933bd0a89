/*
 * Reads one podcast clip entry. A first pass captures __typename, then the reader is rewound and
 * ContentModelAdapter2 parses the same object into a ClipModelV2. Writing throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

object PodcastClipAdapter : com.apollographql.apollo3.api.Adapter<PodcastModelV2.Clip> {
  val keys: List<String> = listOf("__typename")

  override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): PodcastModelV2.Clip {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without rewinding, ContentModelAdapter2 would continue from where the __typename loop
    // stopped rather than from the object's start.
    reader.rewind()
    return PodcastModelV2.Clip(
      __typename = __typename!!,
      clipModelV2 = ContentModelAdapter2.fromJson(reader, customScalarAdapters)
    )
  }
  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PodcastModelV2.Clip) {
    throw UnsupportedOperationException()
  }
}
