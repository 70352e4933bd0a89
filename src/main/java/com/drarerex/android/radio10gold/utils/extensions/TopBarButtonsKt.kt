/*
 * Configures a top-bar ImageButton from the navigation config. When contactStudio is set, the
 * button gets an ActionClickListener with action code 0 and is made visible; otherwise it is
 * hidden.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.view.View
import android.widget.ImageButton
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun ImageButton.bindTopBarButtons(
    navigationAnalytics: NavigationAnalytics,
    appXRemoteConfig: NavigationEvent
) {
    // Does nothing while AppXApp.remoteConfigInstance is null, leaving the button's listener and visibility
    // unchanged.
    if (AppXApp.remoteConfigInstance != null) {
        val buttons = appXRemoteConfig.topBarButtons
        if (buttons.contactStudio) {
            setOnClickListener(
                ActionClickListener(
                    0,
                    navigationAnalytics,
                    appXRemoteConfig
                )
            )
            val views = arrayOf<View>(this)
            // The visibility change runs in a coroutine on the main dispatcher, so it is applied
            // after this function returns, even when it is called on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.VISIBLE }
            }

        } else {
            val views = arrayOf<View>(this)
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.GONE }
            }

        }
    }
}
