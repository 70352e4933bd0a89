/*
 * Lists the player contexts an error can come from, each with a lowercase hyphenated string form
 * such as player-heos.
 */
package com.drarerex.android.appx_connect.model

enum class AppXConnectErrorContext(
    val stringValue: String
) {
    PLAYER_TRITON(
        stringValue = "player-triton"
    ),

    PLAYER_CHROMECAST(
        stringValue = "player-chromecast"
    ),

    PLAYER_HEOS(
        stringValue = "player-heos"
    )
}
