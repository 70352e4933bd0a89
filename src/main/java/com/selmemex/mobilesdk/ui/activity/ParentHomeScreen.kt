/*
 * Supplies the privacy manager home screen with header logo loading and its accept-all and
 * deny-all actions. LogoLoader fetches a bitmap through the host's loadHeaderLogo off the main
 * thread, shows it in the header image view, and logs any failure instead of throwing. Each action
 * class sends an all-accept or all-deny request to ConsentController with the page name and a
 * manager origin. Once settings are saved, its callback reports the button event and then
 * user-action completion.
 */
package com.selmemex.mobilesdk.ui.activity

import android.widget.ImageView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.configuration.UiConfig
import core.ConsentController
import core.Settings
import events.EventType
import listeners.SettingsSavedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.logError

// Loads the header logo in the background and shows it in the header image view.
private class LogoLoader(private val config: UiConfig,
                         private val host: ParentHomeScreen) {
    suspend fun load(coroutineScope: CoroutineScope) {
        try {
            // The download runs on the IO dispatcher, and await rethrows any failure into the
            // catch below. A null logo URL yields a null bitmap, which clears the image view.
            val logoImageBmp = CoroutineScope(Dispatchers.Main).async(Dispatchers.IO) {
                val headerLogoUrl = config.headerLogoUrl
                return@async headerLogoUrl?.let { host.loadHeaderLogo(it) }
            }.await()

            host.findViewById<ImageView>(R.id.pmHeaderLogoIv)
                .setImageBitmap(logoImageBmp)
        } catch (e: Exception) {
            coroutineScope.logError("Error occurred while loading logo image. ${e.localizedMessage}")
        }
    }
}

private class UserClickedAcceptAction(private val pageName: Int) {

    fun perform() {
        ConsentController.acceptAll(
            AcceptAllCallback(),
            pageName,
            EventOrigin.MANAGER
        )
    }

    private class AcceptAllCallback : SettingsSavedListener {

        /**
         * Fires the same two events in this order whatever fromSaved is and even when settings is
         * null.
         */
        override fun onSettingsSaved(fromSaved: Boolean, settings: Settings?) {
            ConsentController.notifyEvent(EventType.ACCEPT_ALL_BUTTON_CLICKED)
            ConsentController.notifyEvent(EventType.USER_ACTION_COMPLETE)
        }
    }
}

private class UserClickedDenyAction(private val pageName: Int) {

    fun perform() {
        ConsentController.denyAll(
            DenyAllCallback(),
            pageName,
            EventOrigin.MANAGER
        )
    }

    private class DenyAllCallback : SettingsSavedListener {

        /**
         * Mirrors the accept callback: the deny event first, then completion.
         */
        override fun onSettingsSaved(fromSaved: Boolean, settings: Settings?) {
            ConsentController.notifyEvent(EventType.DENY_ALL_BUTTON_CLICKED)
            ConsentController.notifyEvent(EventType.USER_ACTION_COMPLETE)
        }
    }
}
