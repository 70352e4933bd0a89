/*
 * Reacts to Cast session events for one ChromecastDevice. A started session is reported as
 * connected and gets the device's volume listener. An ended or suspended session loses that
 * listener, unregisters this object and reports a state change.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import com.google.android.gms.cast.framework.CastSession

import com.drarerex.android.appx_connect.AppXConnectLog

class ChromecastSessionListener(
    val device: ChromecastDevice
) : ChromecastDevice.NoOpSessionListener() {

  override fun onSessionEnded(castSession: CastSession, error: Int) {
    AppXConnectLog.e("AppXConnect: ChromecastDevice onSessionEnded")
    castSession.removeCastListener(device.castListener)
    device.removeSessionListener()
    device.deviceListener?.onDeviceStateChanged(device)
  }

  override fun onSessionStarted(castSession: CastSession, sessionId: String) {
    AppXConnectLog.i("AppXConnect: ChromecastDevice onSessionStarted")
    device.deviceListener?.onDeviceConnected(device)
    castSession.addCastListener(device.castListener)
  }

  /**
   * On a failed start the listener unregisters itself and ends any current session with
   * stopCasting true, without notifying the device listener.
   */
  override fun onSessionStartFailed(castSession: CastSession, error: Int) {
    AppXConnectLog.e("AppXConnect: ChromecastDevice onSessionStartFailed")
    device.removeSessionListener()
    device.getSessionManager()?.endCurrentSession(true)
  }

  override fun onSessionSuspended(castSession: CastSession, reason: Int) {
    AppXConnectLog.e("AppXConnect: ChromecastDevice onSessionSuspended")
    castSession.removeCastListener(device.castListener)
    device.removeSessionListener()
    device.deviceListener?.onDeviceStateChanged(device)
  }
}
