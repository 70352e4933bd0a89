/*
 * Hosts the React Native root component and prepares app state before React starts. onCreate
 * starts remote config first: it fetches at once when online, otherwise it registers a
 * connectivity receiver. It then picks the theme, shows the splash screen, boots the app, calls
 * super.onCreate and forces font scale to 1. The activity registers itself as NetworkReceiver's
 * listener in onResume and fetches when onNetworkChanged reports a network. Until
 * enableIntentHandling is called, deep links are parked in pendingIntent for getPendingDeepLink.
 */
package com.sollalia

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import com.sollalia.appboot.SOLLALIAAppBoot
import com.sollalia.device.SOLLALIADeviceManager
import com.sollalia.utils.NetworkReceiver
import org.devio.rn.splashscreen.SplashScreen
import p0.h_2

class MainActivity : ReactActivity(), NetworkReceiver.NetworkListener {

    /**
     * Holds only the most recent ACTION_VIEW intent received while intent handling was off.
     */
    private var pendingIntent: Intent? = null

    /**
     * Stays false until enableIntentHandling is called; while false, onNewIntent never reaches
     * ReactActivity.
     */
    private var intentHandlingEnabled = false

    private var preferences: SharedPreferences? = null


    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String = "sollalia"

    /**
     * Returns the activity delegate, which renders into a root view with gesture handler support.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, getMainComponentName()) {
            override fun createRootView(): ReactRootView {
                return RNGestureHandlerEnabledRootView(this@MainActivity)
            }
        }
    }

    /**
     * Pins fontScale to 1 and recomputes scaledDensity from density, so text ignores the system
     * font-size setting. For example, density 2.75 gives scaledDensity 2.75 whatever size the user
     * picked.
     */
    private fun applyFontScale(context: Context, configuration: Configuration) {
        configuration.fontScale = 1f
        val metrics: DisplayMetrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        context.getResources().updateConfiguration(configuration, metrics)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The Configuration is Parcelable, so it travels as an extra on a broadcast whose action
        // is the plain string onConfigurationChanged.
        val intent = Intent("onConfigurationChanged")
        intent.putExtra("newConfig", newConfig)
        sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before theming and super.onCreate, so the fetch or the connectivity receiver is set
        // up first.
        initRemoteConfig()

        val darkTheme: Boolean
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // With no stored choice, the theme follows the system night mode and nothing is saved.
        // With a stored choice, that same value is written back unchanged.
        if (!preferences!!.contains("dark_mode_enabled_key")) {
            darkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (darkTheme) applyDarkTheme() else applyLightTheme()
        } else {
            darkTheme = preferences!!.getBoolean("dark_mode_enabled_key", false)
            if (darkTheme) {
                applyDarkTheme()
                preferences!!.edit()
                    .putBoolean("dark_mode_enabled_key", true)
                    .apply()
            } else {
                applyLightTheme()
                preferences!!.edit()
                    .putBoolean("dark_mode_enabled_key", false)
                    .apply()
            }
        }
        // Both themes are set before super.onCreate, because a theme only takes effect if it is
        // applied before views are inflated.
        SplashScreen.show(this)
        SOLLALIAAppBoot.start(this);
        super.onCreate(savedInstanceState)
        val config = resources.configuration
        // Font scale is forced after super.onCreate, on the activity's current configuration
        // object.
        applyFontScale(this, config)
        h_2.g(this)
    }

    companion object RemoteConfigHolder {

        /**
         * Static so other classes can reach it through getRemoteConfig; null until an activity's
         * onCreate has run.
         */
        private var remoteConfig: FirebaseRemoteConfig? = null

        fun getRemoteConfig(): FirebaseRemoteConfig? {
            return remoteConfig
        }

        /**
         * Handles the completion of the task that fetches and activates remote config parameters.
         * If the task is successful, it notifies the device manager and logs the result.
         */
        private fun onConfigFetched(task: Task<Boolean>) {
            // A failed task is neither flagged nor logged. A successful one flags the device
            // manager even when updated is false, meaning no newly fetched values were activated.
            if (task.isSuccessful) {
                val updated = task.result
                SOLLALIADeviceManager.setRemoteConfigUpdated(true)
                Log.d("configRemote", "Config params updated: $updated")
            }
        }
    }

    override fun onDestroy() {
        // cancelAll removes every notification this app has posted, each time the activity is
        // destroyed.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        super.onDestroy()
    }

    private fun initRemoteConfig() {
        // Get the default instance of Firebase Remote Config
        remoteConfig = Firebase.remoteConfig

        // Set default values for remoteConfig
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        // Configure fetch settings
        val configSettings = remoteConfigSettings {
            // Values fetched within the last 3600 seconds (one hour) are served from cache instead
            // of refetched.
            setMinimumFetchIntervalInSeconds(3600)
        }
        remoteConfig?.setConfigSettingsAsync(configSettings)

        // Initial attempt to fetch remote config parameters if the network is available
        if (isNetworkAvailable()) {
            fetchRemoteConfig()
        } else {
            registerNetworkReceiver()
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no network, and that counts as offline here.
        return activeNetwork?.isConnected == true
    }

    private fun fetchRemoteConfig() {
        // Depends on initRemoteConfig having assigned remoteConfig; the outcome goes to
        // onConfigFetched in the companion.
        remoteConfig!!.fetchAndActivate()
            .addOnCompleteListener { task -> onConfigFetched(task) }
    }

    private fun registerNetworkReceiver() {
        // A new NetworkReceiver is registered for CONNECTIVITY_ACTION broadcasts on each call; the
        // instance is not kept here.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(NetworkReceiver(), filter)
    }

    override fun onNetworkChanged(isNetworkAvailable: Boolean) {
        // After a fetch the listener is cleared, so later network changes do not refetch until
        // onResume sets it again.
        if (isNetworkAvailable) {
            fetchRemoteConfig()
            NetworkReceiver.setListener(null)
        }
    }

   fun processPendingIntent() {
        // Sends the current intent through onNewIntent, so it is parked or handled according to
        // intentHandlingEnabled.
        intent?.let { onNewIntent(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        // While handling is off, intents other than ACTION_VIEW are dropped, and each new
        // ACTION_VIEW replaces the parked one.
        if (intentHandlingEnabled) {
            super.onNewIntent(intent)
        } else if (intent?.action == Intent.ACTION_VIEW) {
            pendingIntent = intent
        }
    }

    override fun moveToBackground() {
        // Sends the task to the back instead of finishing the activity, so the activity stays
        // alive.
        moveTaskToBack(true)
    }

    private fun applyDarkTheme() {
        setTheme(R.style.DarkTheme)
    }

    private fun applyLightTheme() {
        setTheme(R.style.LightTheme)
    }

    fun enableIntentHandling()
    {
        intentHandlingEnabled = true
    }

    /**
     * Returns null when nothing was parked; reading does not clear pendingIntent.
     */
    fun getPendingDeepLink(): String? {
        return pendingIntent?.dataString
    }

    override fun onResume() {
        super.onResume()

        NetworkReceiver.setListener(this)
    }

}
