package com.drarerex.android.radio10gold.constants

/**
 * What getUriLinkType makes of a link: the app's scheme, a whitelisted https link, or neither.
 */
enum class UriLinkType {
    STANDARD_DEEPLINK,
    URL,
    /**
     * This covers any link that is neither the app's scheme nor a whitelisted https link.
     */
    INVALID_URL
}
