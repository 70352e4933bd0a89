/*
 * Provides string helpers for URL slug and query extraction, UTC timestamp parsing and color
 * parsing; each one logs bad input and returns a fallback instead of throwing.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.graphics.Color
import android.net.Uri
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

fun String.parseUrl(): Pair<String, HashMap<String, String>> {
    // The slug is the last path segment without its query; for example, "a/b/show?x=1" gives
    // "show" and the map {x=1}.
    val slug = this.split("/").last().split("?").first()
    return slug to HashMap<String, String>().apply {
        try {
            Uri.parse(this@parseUrl)?.let { anUri ->
                anUri.queryParameterNames.forEach { key ->
                    this[key] = anUri.getQueryParameter(key) as String
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun String.parseClipDate(): DateTime? = try {
        DateTime.parse(this, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC())
    } catch (e: Exception) {
        Timber.w("Failed to parse Clip date: $this")
        null
    }

/**
 * Null and unparseable colors both become Color.TRANSPARENT.
 */
fun String?.parseHexColor() : Int {
    return if(this == null){
        Color.TRANSPARENT
    }else{
       try{
           Color.parseColor(this)
       }catch (e: Exception){
           Timber.w("Error parsing hex color: $this")
           Color.TRANSPARENT
       }
    }
}
