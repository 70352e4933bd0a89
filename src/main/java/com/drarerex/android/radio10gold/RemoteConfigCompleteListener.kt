/*
 * Handles completion of a remote config task. On success it builds a NavigationEvent from the
 * config, stores it as the app-wide remote config and runs the given action.
 */
package com.drarerex.android.radio10gold

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import timber.log.Timber

class RemoteConfigCompleteListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val onSuccessAction: () -> Unit
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // A failed task is ignored. If building the NavigationEvent throws, the message is logged,
        // the stored config stays as it was and the action is not run.
        if (task.isSuccessful) {
            runCatching { NavigationEvent(remoteConfig) }
                .onSuccess {
                    AppXApp.remoteConfig = it
                    onSuccessAction()
                }.onFailure {
                    Timber.e(it.message)
                }
        }
    }
}
