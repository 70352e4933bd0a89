/*
 * Callback for the fragment that shows its content container and hides the loading bar; if the
 * binding is null it does nothing.
 */
package com.drarerex.android.radio10gold.view.webview

import android.view.View

class WebViewReadyAction(private val fragment: AppxWebViewFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            binding?.let { views ->
                views.container.visibility = View.VISIBLE
                val loadingBar = views.loadingBar
                loadingBar.post {
                    loadingBar.visibility = View.GONE
                }
            }
        }
    }
}
