package com.drarerex.android.radio10gold

import android.app.Application
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import com.drarerex.android.appx_connect.model.AppXConnectTritonSettings
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupListener
import com.drarerex.android.radio10gold.startup.workers.EnvironmentStartupWorker
import com.drarerex.android.radio10gold.startup.workers.TealiumStartupWorker
import com.google.firebase.perf.metrics.Trace
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.di.ContextModule
import com.drarerex.android.radio10gold.startup.AppXStartupManager
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.MainEventBus
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app is also a listener of its own startup, and onWorkerCompleted chains the workers.
 */
class AppXApp : Application(), Loggable, StartupListener {
    override val logTag: String = "AppXApp"
    val navigationManager: MainEventBus get() = appComponent.viewProvider.get()
    val sharedPreference: ProfileStore get() = appComponent.playerManagerProvider.get()

    override fun onCreate() {
        super.onCreate()
        // This runs before FirebaseRemoteConfig.getInstance below, which needs the default
        // FirebaseApp.
        FirebaseApp.initializeApp(this)
        // appComponent is lateinit, so anything that reads it before this line throws.
        appComponent = AppComponentImpl(ContextModule(this), this)
        // The saved theme applies before the first activity, as a change in the settings applies it.
        val themeManager = appComponent.playbackManagerProvider.get()
        AppCompatDelegate.setDefaultNightMode(themeManager.nightMode(themeManager.getThemeSettings()))
        // The splash screen completes the startup subject; the startup listeners (MainActivity)
        // then initialise the main screen.
        startupSubject.subscribe({}, {}, {
            // This runs only on completion. Items are ignored, and an error is swallowed without
            // calling the startup listeners.
            addStartupLog("Startup completed")
            // The listener list is copied first, so a listener that adds or removes listeners does
            // not disturb the loop.
            startupCoordinator.listeners.toList().forEach { it.onStartupCompleted() }
        })
        // The defaults give a first config at once; the startup's remote-config worker then
        // fetches over it.
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // setDefaultsAsync is asynchronous. Its task is kept so the startup can wait for the
        // defaults.
        val defaults = firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            .addOnSuccessListener(RemoteConfigSuccessAction(firebaseRemoteConfig)::invoke)
        // MainActivity nudges the trigger while the startup has not completed; the startup workers
        // then run behind the splash screen, the remote-config worker first.
        // The error screen's retry loads the navigation again (its result or error reaches the
        // main screen and the error screen through MainEventBus).
        crashlyticsSubject.subscribe { NavigationSetupAction(this)() }
        // take(1) lets only the first nudge start the startup, so later nudges never start the
        // workers a second time.
        startupTrigger.take(1).subscribe {
            // The app is registered before the defaults' listener can start any worker, so it
            // hears every completion.
            startupCoordinator.addListener(this)
            // This fires once the defaults are set, whether setting them succeeded or failed.
            defaults.addOnCompleteListener(StartupCompleteListener(this))
        }
    }

    /**
     * The environment and Tealium workers read the fetched remote config, and the navigation
     * preload the environment's endpoint, so each starts once the worker before it is done.
     */
    override fun onWorkerCompleted(workerName: String, status: AppXStartupWorkerStatus, elapsedTime: Long) {
        // Workers are matched by their name string, so renaming a worker class silently skips its
        // next step.
        when (workerName) {
            "FirebaseRemoteConfigStartupWorker" -> {
                startupCoordinator.addWorkers(listOf(EnvironmentStartupWorker(this, sharedPreference), TealiumStartupWorker()))
                // This runs the two workers added just above.
                startupCoordinator.runWorkers(null)
            }
            "EnvironmentStartupWorker" -> NavigationSetupAction(this)()
        }
    }

    fun addStartupLog(message: String) {
        log(message)
        startupLog.add(message)
    }

    /**
     * What the main screen needs to know across activity instances.
     */
    class AppState {
        var isConfigurationChange = false
        var isMainScreenShown = false
    }

    companion object {
        /**
         * appComponent is set in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appComponent: AppComponentImpl
        var startupTrace: Trace? = null

        /**
         * The phone is the connect layer's first device; its stream settings start empty.
         */
        fun initAppXConnect(app: AppXApp) {
            // The settings are replaced with fresh empty ones on every call, before the phone
            // connects.
            AppXConnectManager.appXConnectTritonSettings = AppXConnectTritonSettings()
            val manager = appComponent.appXConnectProvider.get()
            manager.phoneDevice = PhoneDevice(app, manager.mainScope)
            // The phone device is created and connected in the same call.
            manager.connectDevice(manager.phoneDevice)
        }
        val appState = AppState()
        val startupCoordinator = AppXStartupManager()
        val startupLog = StartupLog()
        /**
         * A PublishSubject keeps no past items, so a subscriber added after an emission misses it.
         */
        val startupSubject: PublishSubject<Unit> = PublishSubject.create()
        val startupTrigger: PublishSubject<Unit> = PublishSubject.create()
        val crashlyticsSubject: PublishSubject<Unit> = PublishSubject.create()
        val remoteConfigSubject: PublishSubject<Unit> = PublishSubject.create()

        var remoteConfigInstance: NavigationEvent? = null
        /**
         * This throws NullPointerException while remoteConfigInstance is still null, so it must
         * not be read before the config is decoded.
         */
        var remoteConfig: NavigationEvent
            get() = remoteConfigInstance!!
            set(value) {
                remoteConfigInstance = value
            }
        var currentActivity: AppCompatActivity? = null
        var trackingManager: Screen? = null
        var themeVersion: Int = 0
        /**
         * This throws if it is read before an environment has been set.
         */
        lateinit var currentEnvironment: AppXEnvironment
        // A deeplink waiting for the main screen; DeeplinkManager.clearPendingDeeplink clears it.
        var pendingDeeplink: String? = null
    }

    /** True while the app runs in the car (Android Auto): closing the app then keeps the player. */
    object ConsentFlags {
        var androidAutoBuild: Boolean = false
    }
}
