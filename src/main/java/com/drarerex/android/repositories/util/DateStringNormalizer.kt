package com.drarerex.android.repositories.util

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Brings an ISO-8601 date string of the API (with or without fraction or offset) into the UTC
 * millisecond form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; an unparseable string gives null.
 */
object DateStringNormalizer {
    private val UTC_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    fun normalized(date: String?): String? = date?.let {
        try {
            OffsetDateTime.parse(it).withOffsetSameInstant(ZoneOffset.UTC).format(UTC_MILLIS)
        } catch (e: Exception) {
            null
        }
    }
}
