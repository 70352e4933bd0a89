/*
 * Runs one of five actions for a click, chosen by an integer code: going back, retrying from the
 * error screen, opening theme settings, emptying the Apollo cache folder, or sending the user to
 * system notification settings. The target is cast to the type each code expects, so a mismatch
 * throws at click time.
 */
package com.drarerex.android.radio10gold

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.drarerex.android.radio10gold.view.errorscreen.ErrorScreenFragment
import com.drarerex.android.radio10gold.view.settings.SettingsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.DeveloperOptionsFragment
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsPopUpDialog
import com.drarerex.android.radio10gold.R
import java.io.File

class ScreenClickListener(val clickAction: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                val activity = target as MainActivity

                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as ErrorScreenFragment

                fragment.setLoadingVisible(true)
                // After showing the progress bar, a Unit signal on the app-wide crashlytics subject
                // notifies its observers.
                AppXApp.crashlyticsSubject.onNext(
                    Unit
                )
            }
            2 -> {
                val fragment = target as SettingsFragment

                fragment.navigationUtils.navigate(
                    R.id.action_settingsFragment_to_themeSettingsFragment, null
                )
            }
            3 -> {
                val fragment = target as DeveloperOptionsFragment

                // Remove every file inside the Apollo cache directory
                fragment.requireContext().apply {
                        // Only direct children are deleted, and a child directory that still holds
                        // files is left in place because File.delete fails on it; the boolean
                        // results are not checked.
                        val dir = File(cacheDir.toString() + "/apolloCache")
                        if (dir.isDirectory) {
                            // list returns null on an I/O error, and in that case nothing is
                            // deleted.
                            dir.list()?.also {
                                for (file in it) {
                                    File(dir, file).delete()
                                }
                            }
                        }
                }
            }
            4 -> {
                val dialog = target as PushNotificationsPopUpDialog

                dialog.dismissCallback.invoke()

                val intent = Intent()
                // Android 8.0 (API 26) and later open the per-app notification settings keyed by
                // package name, while older versions fall back to the app details screen addressed
                // by a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, dialog.requireActivity().applicationContext?.packageName)
                } else {
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + dialog.requireActivity().applicationContext?.packageName)
                }
                // The flag is stored with apply before the activity starts, and the safe calls
                // skip the write if edit returns null.
                dialog.sharedPreferences.edit()?.putBoolean("was_pn_settings_screen_opened", true)?.apply()
                // FLAG_ACTIVITY_NEW_TASK starts the system screen in its own task instead of on
                // this app's back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                dialog.requireActivity().startActivity(intent)
            }
        }
    }
}
