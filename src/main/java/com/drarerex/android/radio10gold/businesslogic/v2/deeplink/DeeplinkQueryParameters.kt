/*
 * Each query parameter constant carries a lowercase string key in its value property.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

enum class DeeplinkQueryParameters(val value: String) {
    STATION("station"),
    PLAY("play"),
    EXPANDED_PLAYER("expandedplayer"),
    PODCAST("podcast")
}
