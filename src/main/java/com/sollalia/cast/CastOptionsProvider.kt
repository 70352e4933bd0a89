/*
 * Supplies the Cast framework with options whose receiver application ID is read from a string
 * resource on each call.
 */
package com.sollalia.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.reactnative.googlecast.GoogleCastOptionsProvider
import com.sollalia.R

class CastOptionsProvider : GoogleCastOptionsProvider() {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder().setReceiverApplicationId(context.getString(R.string.cast_id))
            .build()
    }
}
