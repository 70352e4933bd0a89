/*
 * Reformats a date-time string into the given pattern with Joda-Time. If parsing or the pattern
 * fails, it logs the error and returns an empty string.
 */
package com.drarerex.android.radio10gold

import timber.log.Timber

object DateFormatUtil {

    fun formatDateTime(dateTime: String, pattern: String): String {
        return try {
            val parsed = org.joda.time.DateTime(dateTime)
            org.joda.time.format.DateTimeFormat.forPattern(pattern).print(parsed)
        } catch (e: Exception) {
            Timber.e("Parsing the response date $dateTime failed! error: $e")
            ""
        }
    }
}
