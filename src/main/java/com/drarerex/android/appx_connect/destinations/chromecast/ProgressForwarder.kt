/*
 * Forwards Cast progress ticks to the device in whole seconds, e.g. 12999 ms becomes 12; the
 * duration argument is ignored.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class ProgressForwarder(
    val device: ChromecastDevice
) : RemoteMediaClient.ProgressListener {
  override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
    device.notifyProgress((progressMs / 1000).toInt())
  }
}
