package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.room.TypeConverter

/**
 * Room converters between RecentlyPlayedType and the text of the type column; a missing or
 * unknown value reads and writes as UNKNOWN.
 */
class RecentlyPlayedConverters {

    @TypeConverter
    fun fromRecentlyPlayedType(type: RecentlyPlayedType?): String = (type ?: RecentlyPlayedType.UNKNOWN).value

    /**
     * Matching is exact and case-sensitive, so "Station" reads as UNKNOWN.
     */
    @TypeConverter
    fun toRecentlyPlayedType(value: String?): RecentlyPlayedType =
        RecentlyPlayedType.values().firstOrNull { it.value == value } ?: RecentlyPlayedType.UNKNOWN
}
