package com.drarerex.android.appx_connect.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts a fresh scope on every call, so the block runs later on the main thread, not inline.
 */
internal fun runOnMainThread(block : () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        block()
    }
}
