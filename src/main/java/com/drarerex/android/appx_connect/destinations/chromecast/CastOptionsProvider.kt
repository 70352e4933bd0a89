/*
 * Supplies the Cast framework with its options: the receiver application id comes from
 * AppXConnectManager.lastStatus, or an empty string when that is null, and no extra session
 * providers are added.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

import com.drarerex.android.appx_connect.AppXConnectManager

class CastOptionsProvider : OptionsProvider {

  override fun getCastOptions(context: Context): CastOptions =
      CastOptions.Builder()
          .setReceiverApplicationId(AppXConnectManager.lastStatus ?: "")
          .build()

  override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? = null
}
