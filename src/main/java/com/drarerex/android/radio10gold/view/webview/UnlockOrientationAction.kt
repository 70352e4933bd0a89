/*
 * Lets the host activity rotate freely again; does nothing when the fragment has no activity.
 */
package com.drarerex.android.radio10gold.view.webview

import android.content.pm.ActivityInfo

class UnlockOrientationAction(
    private val fragment: AppxWebViewFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
