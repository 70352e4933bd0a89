/*
 * React Native module that lets JavaScript report that boot has finished. The activity stored in
 * the companion object then, on its UI thread, resolves the promise with its pending deep link and
 * turns on intent handling.
 */
package com.sollalia.appboot

import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.sollalia.MainActivity

class SOLLALIAAppBoot(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  companion object {
    private var mainActivity: MainActivity? = null
    fun setMainActivity(main: MainActivity) {
      mainActivity = main
    }
  }


  override fun getName(): String {
    return SOLLALIAAppBoot::class.java.simpleName
  }

  @Keep
  @ReactMethod
  fun bootFinished(promise: Promise) {
    mainActivity?.run {
      runOnUiThread {
        promise.resolve(pendingDeepLink)
        enableIntentHandling()
        processPendingIntent()
        // Clearing the static reference makes this handover run once.
        mainActivity = null
      }
    }
  }
}
