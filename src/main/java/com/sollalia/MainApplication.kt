/*
 * Sets up the application process before any activity runs. ReactNativeHostImpl supplies the React
 * Native packages with developer support off. MainApplication.onCreate creates the notification
 * channel, loads native libraries, initializes Gigya with the GigyaExtendAccount type and starts
 * Leanplum with a push customizer. The sound URI is computed first and stored, and the customizer
 * later reads it through getSoundUri.
 */
package com.sollalia

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.gigya.android.sdk.Gigya
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.LeanplumPushNotificationCustomizer
import com.leanplum.LeanplumPushService
import com.leanplum.annotations.Parser
import com.sollalia.gigya.models.GigyaExtendAccount
import qd.b_2

/**
 * Gives React Native the autolinked packages plus one package added by hand, and names index as
 * the JavaScript entry module.
 */
internal class ReactNativeHostImpl(application: Application) : ReactNativeHost(application) {
    override fun getUseDeveloperSupport(): Boolean {
        // Always false, so the developer menu and packager connection stay off.
        return false
    }

    override fun getPackages(): List<ReactPackage> {
        val packages: ArrayList<ReactPackage> = PackageList(this).packages

        // Packages that cannot be autolinked are added manually here
        packages.add(b_2())
        return packages
    }

    override fun getJSMainModuleName(): String {
        return "index"
    }
}

class MainApplication : Application(), ReactApplication {

    private var soundUri: Uri? = null

    private fun createNotificationChannel2() {
        // getIdentifier returns 0 when no raw resource named custom_sound exists; the URI is still
        // built and stored in that case.
        soundUri = Uri.parse("android.resource://" + packageName + "/" + resources.getIdentifier("custom_sound", "raw", packageName))

        // Notification channels exist only from API 26 (O); older devices skip this block but
        // soundUri is already set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = getString(R.string.leanplum_notification_channel_name)
            val channel = NotificationChannel(
                getString(R.string.push_notifications_channel_id),
                name, NotificationManager.IMPORTANCE_DEFAULT
            )

            // The sound is attached only when the raw resource exists (nonzero identifier);
            // otherwise the channel keeps the default sound.
            if (resources.getIdentifier("custom_sound", "raw", packageName) != 0) {
                val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

                channel.setSound(soundUri, audioAttributes)
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            // Re-creating a channel with an existing ID cannot change its sound, so the sound
            // chosen at first creation persists.
            notificationManager.createNotificationChannel(channel)
        }
    }

    private val mReactNativeHost: ReactNativeHost =
        ReactNativeHostImpl(this)

    override fun getReactNativeHost(): ReactNativeHost = mReactNativeHost

    val getSoundUri: Uri?
        get() = soundUri

    override fun onCreate() {
        super.onCreate()

        createNotificationChannel2()

        // The false argument means no native exopackage.
        SoLoader.init(this,  false)

        Gigya.setApplication(this);

        // Runs after Gigya.setApplication; the API key and data center come from string resources.
        val instance = Gigya.getInstance(GigyaExtendAccount::class.java)
        instance.init(
            getString(R.string.gigya_api_key), getString(R.string.gigya_datacenter))

        //LEANPLUM
        Leanplum.setApplicationContext(this)
        Parser.parseVariables(this)

        LeanplumActivityHelper.enableLifecycleCallbacks(this)


        // Compares two fixed strings, so this is always false and the production app ID and key
        // are used.
        val isDevelopmentMode = "mainProd".equals("dev", ignoreCase = true)

        if (isDevelopmentMode) Leanplum.setAppIdForDevelopmentMode(getString(R.string.leanplum_app_id), getString(R.string.leanplum_access_key_development)) else Leanplum.setAppIdForProductionMode(getString(R.string.leanplum_app_id), getString(R.string.leanplum_access_key_production))

        Leanplum.start(this)
        // Installed after Leanplum.start; it applies to every push Leanplum builds through the
        // NotificationCompat overload.
        LeanplumPushService.setCustomizer(object : LeanplumPushNotificationCustomizer{
            override fun customize(notificationBuilder: NotificationCompat.Builder, notificationExtras: Bundle) {
                // Each push gets the transparent small icon and, when soundUri is non-null, that
                // sound.
                notificationBuilder.setSmallIcon(R.drawable.icon_push_notification_transparent)

                getSoundUri?.let{ soundUri ->
                    notificationBuilder.setSound(soundUri)
                }

            }

            @Deprecated("Deprecated in Java")
            @SuppressLint("NewApi")
            override fun customize(notificationBuilder: Notification.Builder?, message: Bundle?, notificationExtras: Notification.Style?) {

            }

        });
    }
}
