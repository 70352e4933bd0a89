/*
 * Builds video-embed URLs and sorts incoming link strings into deep links, allowed web URLs and
 * invalid ones. The web URLs are checked against the current environment's domain patterns.
 */
package com.drarerex.android.radio10gold.utils

import android.content.Context
import android.net.Uri
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.constants.UriLinkType
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import java.util.regex.Pattern
import com.drarerex.android.radio10gold.R

fun buildKijkEmbedUrl(embed: ExternalEmbedModel?, context: Context, startTime: Int? = null): String? {
    // A null embed returns null. Otherwise the encoded video id, the token resource and, if given,
    // the start value follow the base query, so startTime 30 adds start=30 last.
    return embed?.let {
        val builder = Uri.parse("https://embed.kijk.nl/?&autoplay=1")
            .buildUpon()
            .appendQueryParameter("video", embed.embedId)
            .appendQueryParameter("token", context.getString(R.string.kijk_token))
        if (startTime != null) {
            builder.appendQueryParameter("start", startTime.toString())
        }
        builder.build().toString()
    }
}

fun getUriLinkType(context: Context, uri: String): UriLinkType {
    return when {
        uri.startsWith(context.getString(R.string.deep_link_scheme)) -> UriLinkType.STANDARD_DEEPLINK
        // Apart from the deep-link scheme, only https is examined; plain http and other schemes
        // are invalid.
        uri.startsWith("https://") -> {
            // Only https links matching one of the environment's whitelisted domains are valid.
            val env = AppXApp.currentEnvironment
            env.whitelistedDomainsRegex.forEach {
                val pattern = Pattern.compile(it)
                val matcher = pattern.matcher(uri)
                // matches() needs the whole URI, path included, to fit a pattern; the first fit
                // wins.
                if (matcher.matches()) {
                    return UriLinkType.URL
                }
            }
            return UriLinkType.INVALID_URL
        }
        else -> UriLinkType.INVALID_URL
    }
}
