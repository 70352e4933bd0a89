package com.drarerex.android.radio10gold.businesslogic.persistance

/**
 * Kind of a recently played item; value is what the type column of recently_played_generic holds
 * ('station' as the 12 to 13 migration writes, 'clip' as the clip delete matches).
 */
enum class RecentlyPlayedType(val value: String) {
    STATION("station"),
    CLIP("clip"),
    /**
     * UNKNOWN is the fallback for a null or unmatched column value, and it is also written for a
     * null type.
     */
    UNKNOWN("unknown")
}
