package com.drarerex.android.repositories.util

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

/**
 * Brings an ISO-8601 date string of the API (with or without fraction or offset) into the UTC
 * millisecond form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; an unparseable string gives null.
 */
object DateStringNormalizer {
    /**
     * The fraction always prints three digits, so a finer fraction is cut to milliseconds.
     */
    private val UTC_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    /**
     * The offset is optional; without one, the time is read as UTC (offset 0). With a +02:00
     * offset, the UTC hour comes out two hours earlier.
     */
    private val API_DATE = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        .optionalStart().appendOffsetId().optionalEnd()
        .parseDefaulting(ChronoField.OFFSET_SECONDS, 0)
        .toFormatter()

    fun normalized(date: String?): String? = date?.let {
        try {
            OffsetDateTime.parse(it, API_DATE).withOffsetSameInstant(ZoneOffset.UTC).format(UTC_MILLIS)
        } catch (e: Exception) {
            null
        }
    }
}
