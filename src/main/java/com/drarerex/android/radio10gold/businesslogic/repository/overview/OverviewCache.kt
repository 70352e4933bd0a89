/*
 * Decides for each slug whether the overview must be fetched again, reusing it for under 25
 * minutes.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview

import java.util.Date

class OverviewCache {
    val cache: HashMap<String, CachedOverviewDataModel> = HashMap()

    fun getEntry(slug: String): CachedOverviewDataModel? = cache[slug]

    /**
     * A missing slug gets a placeholder entry and returns true, and an entry with no collection
     * also returns true. Minutes are whole: a fetch 24.9 minutes ago gives 24 and false, while one
     * 30 minutes ago gives true and resets lastFetchTime to now.
     */
    fun shouldFetch(slug: String): Boolean {
        val box = (this.getEntry(slug))
        var shouldFetch = true

        if (box != null) {
            if (box.overviewCollection != null) {
                val fetchTime = box.lastFetchTime
                val now = Date(System.currentTimeMillis())
                var diff = -1L

                try {
                    diff = (now.time - fetchTime.time) / 60000
                } catch (e: Exception) {}

                when {
                    diff < 25L && diff.toInt() != -1 -> {
                        shouldFetch = false
                    }
                    else -> box.lastFetchTime = now
                }
            }
        } else {
            cache[slug] = CachedOverviewDataModel(Date(System.currentTimeMillis()), null)
        }

        return shouldFetch
    }
}
