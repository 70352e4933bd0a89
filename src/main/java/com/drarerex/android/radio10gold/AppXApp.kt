package com.drarerex.android.radio10gold

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.startup.AppXStartupManager
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.utils.Loggable
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.subjects.PublishSubject

class AppXApp : Application(), Loggable {
    override val logTag: String = "AppXApp"

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // The splash screen completes the startup subject; the startup listeners (MainActivity)
        // then initialise the main screen.
        startupSubject.subscribe({}, {}, {
            addStartupLog("Startup completed")
            startupCoordinator.listeners.toList().forEach { it.onStartupCompleted() }
        })
        // The defaults give a first config at once; the startup's remote-config worker then
        // fetches over it.
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            .addOnSuccessListener(RemoteConfigSuccessAction(firebaseRemoteConfig)::invoke)
    }

    fun addStartupLog(message: String) {
        log(message)
        startupLog.add(message)
    }

    companion object {
        val startupCoordinator = AppXStartupManager()
        val startupLog = StartupLog()
        val startupSubject: PublishSubject<Unit> = PublishSubject.create()
        val startupTrigger: PublishSubject<Unit> = PublishSubject.create()
        val crashlyticsSubject: PublishSubject<Unit> = PublishSubject.create()
        val remoteConfigSubject: PublishSubject<Unit> = PublishSubject.create()

        var remoteConfigInstance: NavigationEvent? = null
        var remoteConfig: NavigationEvent
            get() = remoteConfigInstance!!
            set(value) {
                remoteConfigInstance = value
            }
        var currentActivity: AppCompatActivity? = null
        var trackingManager: Screen? = null
        var themeVersion: Int = 0
        lateinit var currentEnvironment: AppXEnvironment
        // A deeplink waiting for the main screen; DeeplinkManager.clearPendingDeeplink clears it.
        var pendingDeeplink: String? = null
    }

    /** True while the app runs in the car (Android Auto): closing the app then keeps the player. */
    object ConsentFlags {
        var androidAutoBuild: Boolean = false
    }
}
