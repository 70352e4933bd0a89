/*
 * Replaces the app-wide remote config with a NavigationEvent built from the given config and
 * ignores the Void argument. Any exception from building the event propagates to the caller.
 */
package com.drarerex.android.radio10gold

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent

class RemoteConfigSuccessAction(private val remoteConfig: FirebaseRemoteConfig) : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        AppXApp.remoteConfig = NavigationEvent(remoteConfig)
    }
}
