/*
 * Provides a React Native web view whose pages can talk to the Gigya SDK. When a source is set, a
 * Gigya web bridge is created and attached to the view. The replacement web client offers each URL
 * being loaded to the bridge before the normal handling runs. The bridge is detached when React
 * drops the view.
 */
package com.sollalia.gigya

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.ui.plugin.IGigyaWebBridge
import com.reactnativecommunity.webview.RNCWebViewManager
import com.sollalia.gigya.models.GigyaExtendAccount

@ReactModule(name = "RCTGigyaWebView")
class TRAPGigyaWebViewManager : RNCWebViewManager() {

    private class UrlOverrideWebViewClient() : RNCWebViewClient()
    {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            // A null request gives the string "null" here, because toString is called on a
            // nullable value.
            val url = request?.url.toString()
            // The bridge taken from Gigya's container decides by URL. In both branches the base
            // client's result is returned; only the overload called differs.
            return if (Gigya.getContainer().get(IGigyaWebBridge::class.java)
                    .invoke(url)
            ) {
                // gigya bridge
                super.shouldOverrideUrlLoading(view, request)
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private class WebViewInstance(context: ThemedReactContext) :
        RNCWebView(context)

    /**
     * Holds only the bridge from the latest setSource call. Each call replaces it, and
     * onDropViewInstance detaches this one.
     */
    private var gigyaWebBridge: IGigyaWebBridge<GigyaExtendAccount>? = null

    override fun createRNCWebViewInstance(reactContext: ThemedReactContext): RNCWebView {
        return WebViewInstance(reactContext)
    }

    @ReactProp(name = "source")
    override fun setSource(webView: WebView, sources: ReadableMap?) {
        val ctx = webView.context as ThemedReactContext
        // Without a current activity no bridge is created, but the source still loads below.
        if (ctx.getCurrentActivity() != null) {
            gigyaWebBridge = Gigya.getInstance(GigyaExtendAccount::class.java)
                .createWebBridge()

            gigyaWebBridge?.attachTo(webView, PluginCallback(), null)

        }
        super.setSource(webView, sources)
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: WebView) {
        // Replaces the default client so that Gigya bridge URLs are routed through it.
        view.webViewClient = UrlOverrideWebViewClient()
    }

    override fun onDropViewInstance(webView: WebView) {
        gigyaWebBridge?.detachFrom(webView)
        super.onDropViewInstance(webView)
    }

    override fun getName(): String {
        return "RCTGigyaWebView"
    }
}
