package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

/**
 * What DeeplinkManager.getDeeplinkType makes of an intent's data.
 */
enum class DeeplinkType {
    /**
     * NONE is the outcome when no other type applies.
     */
    NONE,
    STANDARD,
    URL_DEEPLINK,
    EXTERNAL_URL_DEEPLINK
}
