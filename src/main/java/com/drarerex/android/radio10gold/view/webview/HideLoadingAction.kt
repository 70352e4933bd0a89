package com.drarerex.android.radio10gold.view.webview

import android.view.View

/**
 * Action used to hide the loading container and the spinner view.
 */
class HideLoadingAction(private val fragment: AppxWebViewFragment) : () -> Unit {
    /**
     * INVISIBLE keeps the layout's space. Nothing happens once binding is null.
     */
    override fun invoke() {
        fragment.binding?.apply {
            loadingContainer.visibility = View.INVISIBLE
            loadingIndicator.hide()
        }
    }
}
