/*
 * Holds a user's preference for one content item, with favourite and notification flags, built
 * from a UserPreferenceModelV2 fragment whose contentType text is parsed into a GraphModelType.
 */
package com.drarerex.android.repositories.models.properties

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.UserPreferenceModelV2
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import java.util.Locale

@Keep
data class UserPreferenceModel(
    private val fragment: UserPreferenceModelV2,
    val id: String = fragment.id,
    val contentId: String = fragment.contentType,
    val contentType: GraphModelType? = fragment.contentType?.let { contentTypeString ->
        try {
            // Uppercasing with Locale.ROOT keeps the mapping the same on every device locale, so
            // lowercase text can match an uppercase GraphModelType constant name.
            GraphModelType.valueOf(contentTypeString.uppercase(Locale.ROOT))
        } catch (e: Exception) {
            val errorMessage = "An unsupported ENUM found: $contentTypeString for type of: ${GraphModelType::class.java}"
            if (DebugFlags.LoggingFlags.enabled) {
                // This logs only under DebugFlags.LoggingFlags.enabled. A null contentType may therefore
                // pass silently.
                Log.println(Log.ERROR, "AppXRepository", errorMessage)
            }
            // Any text without a matching GraphModelType name ends here as null, since valueOf
            // throws for it; favourite and notification remain mutable afterward.
            null
        }
    },
    var favourite: Boolean? = fragment.favourite,
    var notification: Boolean? = fragment.notification
)
