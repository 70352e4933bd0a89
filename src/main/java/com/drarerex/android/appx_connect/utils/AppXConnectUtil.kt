/*
 * Offers two internal helpers. One posts a block to the main thread through a coroutine, and the
 * other checks an integer against a fixed set of the audio player SDK's error constants.
 */
package com.drarerex.android.appx_connect.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun runOnMainThread(block : () -> Unit) {
    // A new scope is built on each call and not kept, so the launched job cannot be cancelled from
    // here. The block is dispatched to the main dispatcher rather than run inline.
    CoroutineScope(Dispatchers.Main).launch {
        block()
    }
}

/**
 * Whether the code is one of the audio player SDK's error codes.
 */
internal fun isTritonErrorCode(code: Int): Boolean = when (code) {
    // Any code not in this list yields false, including codes from other players.
    com.tritondigital.player.MediaPlayer.ERROR_LOW_LEVEL_PLAYER_ERROR,
    com.tritondigital.player.MediaPlayer.ERROR_CONNECTION_FAILED,
    com.tritondigital.player.MediaPlayer.ERROR_CONNECTION_TIMEOUT,
    com.tritondigital.player.MediaPlayer.ERROR_UNEXPECTED_END_OF_MEDIA,
    com.tritondigital.player.MediaPlayer.ERROR_GEOBLOCKED,
    com.tritondigital.player.MediaPlayer.ERROR_INVALID_URL,
    com.tritondigital.player.MediaPlayer.ERROR_NO_NETWORK,
    com.tritondigital.player.MediaPlayer.ERROR_NOT_FOUND,
    com.tritondigital.player.MediaPlayer.ERROR_SERVICE_UNAVAILABLE -> true
    else -> false
}
