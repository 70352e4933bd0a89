/*
 * Exposes the context, the phone device, main and IO coroutine scopes and the switchable current
 * device; AppXConnectManager implements it.
 */
package com.drarerex.android.appx_connect

import android.content.Context
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import kotlinx.coroutines.CoroutineScope

interface AppXConnectHost {
    val context: Context
    val phoneDevice: PhoneDevice
    val mainScope: CoroutineScope
    val ioScope: CoroutineScope

    var currentDevice: AppXConnectDevice?

}
