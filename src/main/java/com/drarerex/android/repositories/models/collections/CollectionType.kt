package com.drarerex.android.repositories.models.collections

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags

@Keep
enum class CollectionType(val value: String) {
    // Undefined or not known value
    UNDEFINED("undefined"),

    // Overview models
    OVERVIEWCOLLECTION("overviewCollection"),
    PAGECOLLECTION("pageCollection"),

    // Main listing models
    STATIONCOLLECTION("stationCollection"),
    TAGCOLLECTION("tagCollection"),
    SHOWCOLLECTION("showCollection"),
    PODCASTCOLLECTION("podcastCollection"),
    PROMOTIONCOLLECTION("promotionCollection"),
    CLIPCOLLECTION("clipCollection"),
    CAMPAIGN("campaign"),
    PLAYOUTCOLLECTION("playoutCollection");
}

// Maps a raw type string to its CollectionType, or null when it is missing or unknown.
fun collectionTypeOf(value: String?): CollectionType? {
    return value?.let {
        try {
            // Lookup goes by constant name, not by value: "overviewCollection" uppercases to
            // OVERVIEWCOLLECTION. A new constant must be named as its value in upper case.
            CollectionType.valueOf(it.uppercase())
        } catch (e: Exception) {
            val message = "An unsupported ENUM found: $it for type of: ${CollectionType::class.java}"
            if (DebugFlags.LoggingFlags.enabled) {
                Log.println(Log.ERROR, "AppXRepository", message)
            }
            null
        }
    }
}
