/*
 * Each time it is invoked, builds a NavigationEvent from the given FirebaseRemoteConfig and passes
 * it to ContentService.selectEnvironment. The Void argument is ignored.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.service

class RemoteConfigCallback(
    private val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig,
    private val service: ContentService
) : (Void?) -> Unit {
    override fun invoke(unused: Void?) {
        val navigationEvent = com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent(remoteConfig)
        service.selectEnvironment(navigationEvent)
    }
}
