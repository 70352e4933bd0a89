/*
 * Looks up the device advertising ID off the main thread and gives the callback a single string.
 * That string is the real ID when ad tracking is not limited, and otherwise the all-zero string
 * that MaidTrackingCallback ignores.
 */
package com.drarerex.android.radio10gold.tracking

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object TrackingUtils {
    /**
     * The scope is never cancelled, so a launched lookup runs to completion even if the caller has
     * gone away.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun getAdvertisingID(context: Context, callback: (String) -> Unit) {
        scope.launch(Dispatchers.Default) {
            // This stays uninitialized if any caught exception is thrown, and reading it then
            // throws, which the next try turns into the all-zero string.
            lateinit var adInfo: AdvertisingIdClient.Info
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (exception: IOException) {
                Timber.e("Error connecting to Google Play services. Reason: ${exception.message}")
            } catch (exception: GooglePlayServicesNotAvailableException) {
                Timber.e("Google Play services is not available entirely. Reason: ${exception.message}")
            } catch (exception: GooglePlayServicesRepairableException) {
                Timber.e(
                    "Google Play Services is not installed, up-to-date, or enabled. " +
                            "Reason: ${exception.message}"
                )
            } catch (exception: IllegalStateException) {
                Timber.e("IllegalStateException while getting advertising Id. Reason: ${exception.message}")
            }

            val maid: String = try {
                if (!adInfo.isLimitAdTrackingEnabled) {
                    adInfo.id.toString()
                } else {
                    "00000000-0000-0000-0000-000000000000"
                }
            } catch (exception: Exception) {
                Timber.e("adInfo not initialized or adinfo.id is unavailable. Reason: ${exception.message}")
                "00000000-0000-0000-0000-000000000000"
            }

            // The callback runs on a Dispatchers.Default thread, so a callback that touches the UI
            // must switch threads itself.
            callback(maid)
        }
    }
}
