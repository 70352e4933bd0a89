/*
 * Forces the host activity into portrait; does nothing when the fragment has no activity.
 */
package com.drarerex.android.radio10gold.view.webview

import android.content.pm.ActivityInfo

class LockPortraitAction(
    private val fragment: AppxWebViewFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
