/*
 * Builds cue point records from a player Bundle. fromBundle reads known keys, turns the two long
 * timing values into decimal strings and keeps a JSON-like dump of the bundle entries in
 * cuePointData.
 */
package com.sollalia.audio.triton

import android.os.Bundle
import androidx.annotation.Keep

/**
 * The private constructor leaves the nested SimpleCueItem as the only way to create an instance.
 */
@Keep
abstract class CueItem private constructor(
    val title: String?,
    val artist: String?,
    val itemCode: String?,
    val cueTimeStart: String,
    val cueTimeDuration: String,
    val cueType: String?,
    val isrc: String?,
    val cuePointData: String) {

  class SimpleCueItem(title: String?,
    artist: String?,
    itemCode: String?,
    cueTimeStart: String,
    cueTimeDuration: String,
    cueType: String?,
    isrc: String?,
    cuePointData: String) :
    CueItem(title, artist, itemCode, cueTimeStart, cueTimeDuration, cueType, isrc, cuePointData)
  companion object {
    private const val ITEM_CODE = "itemCode"
    const val ISRC = "isrc"

    fun fromBundle(bundle: Bundle): CueItem {
      val title = bundle.getString("cue_title")
      val artist = bundle.getString("track_artist_name")
      val itemCode = bundle.getString(ITEM_CODE)
      // getLong yields 0 for an absent key, so a missing start or duration becomes "0" rather than
      // null.
      val cueTimeStart = bundle.getLong("cue_time_start")
      val cueTimeDuration = bundle.getLong("cue_time_duration")
      val cueType = bundle.getString("cue_type")
      val isrc = bundle.getString(ISRC)
      val cuePointData = serializeBundle(bundle)
      return SimpleCueItem(
          title, artist, itemCode, cueTimeStart.toString(), cueTimeDuration.toString(), cueType, isrc, cuePointData
      )
    }

    private fun serializeBundle(bundle: Bundle): String {
      val stringBuilder = StringBuilder()
      stringBuilder.append("{")
      for (key in bundle.keySet()) {
        val value = bundle.get(key)
        stringBuilder.append("\"$key\":")
        // Each value is written through its string form inside quotes, so 5L gives "5" and null
        // gives "null".
        stringBuilder.append("\"$value\"")
        stringBuilder.append(", ")
      }
      // Drops the trailing ", " of the last entry: keys a=1 and b=2 give {"a":"1", "b":"2"}, in
      // keySet order.
      stringBuilder.delete(stringBuilder.length - 2, stringBuilder.length)
      stringBuilder.append("}")

      return stringBuilder.toString()
    }
  }
}
