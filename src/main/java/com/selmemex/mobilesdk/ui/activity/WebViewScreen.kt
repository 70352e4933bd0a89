/*
 * Shows one page in a web view: onCreate reads the URL from the launching intent's privacy_url
 * extra, configures the view, then loads the URL.
 */
package com.selmemex.mobilesdk.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selmemex.mobilesdk.R

internal class WebViewScreen : AppCompatActivity() {

    private lateinit var pageUrl: String

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        findViewById<WebView>(R.id.pmWebView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
        }
    }

    private fun loadPageUrl(url: String) {
        findViewById<WebView>(R.id.pmWebView).loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lr_privacy_manager_webview_screen)
        intent?.let {
            // The extra is required, because the !! throws if it is missing.
            pageUrl = it.getStringExtra("privacy_url")!!
        }
        // Configuration comes before loadUrl so the first page loads with JavaScript and DOM
        // storage on, and the plain WebViewClient keeps link navigation inside this view.
        configureWebView()
        loadPageUrl(pageUrl)
    }
}
