/*
 * Builds a media entry from a MediaModelV2 fragment, copying id and uri and parsing the source
 * text into a MediaSource constant.
 */
package com.drarerex.android.repositories.models.properties

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.MediaModelV2
import java.util.Locale

@Keep
data class MediaModel(
    private val fragment: MediaModelV2,
    val id: String = fragment.id,
    val source: MediaSource? = fragment.source?.let { sourceString ->
        try {
            // Uppercasing with Locale.ROOT turns text such as "audio_hls" into the constant name
            // AUDIO_HLS on any device locale.
            MediaSource.valueOf(sourceString.uppercase(Locale.ROOT))
        } catch (e: Exception) {
            val errorMessage = "An unsupported ENUM found: $sourceString for type of: ${MediaSource::class.java}"
            if (DebugFlags.LoggingFlags.enabled) {
                // Logging runs only when DebugFlags.LoggingFlags.enabled is set. The value is still
                // dropped to null either way.
                Log.println(Log.ERROR, "AppXRepository", errorMessage)
            }
            // valueOf throws when no constant matches, so such sources become null rather than
            // UNDEFINED.
            null
        }
    },
    val uri: String? = fragment.uri
)
