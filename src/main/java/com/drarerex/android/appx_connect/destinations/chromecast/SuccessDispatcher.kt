/*
 * Adapts a Kotlin lambda to a Play services OnSuccessListener, passing the task result through
 * unchanged.
 */
package com.drarerex.android.appx_connect.destinations.chromecast

import com.google.android.gms.tasks.OnSuccessListener

class SuccessDispatcher(
    val kind: Int,
    val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {
  override fun onSuccess(result: Any?) { callback(result) }
}
