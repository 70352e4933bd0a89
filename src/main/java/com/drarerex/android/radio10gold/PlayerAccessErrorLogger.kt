/*
 * Logs each error it receives through the activity's log at error level, prefixed with the
 * setupPlayerAccessWatcher tag.
 */
package com.drarerex.android.radio10gold

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

class PlayerAccessErrorLogger<T>(val activity: MainActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val message = "setupPlayerAccessWatcher() | There was an error: $error"
        activity.log(message, Log.ERROR)
    }
}
