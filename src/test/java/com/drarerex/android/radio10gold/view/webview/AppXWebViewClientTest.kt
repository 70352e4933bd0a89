/*
 * Robolectric tests for the web view's clients. They check that AppXWebViewClient reports page
 * starts and injects the consent script, keeps web links in the WebView and passes other schemes
 * to another app. They also check that AppXWebChromeClient's file chooser offers a camera intent
 * whose output is a content URI. The consent SDK is a shared static, so it is cleared after each
 * test.
 */
package com.drarerex.android.radio10gold.view.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppXWebViewClientTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and WebView,
     * and no started activities carry over from another test.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)

    /**
     * This is a main-frame GET request with a gesture; only the URL changes, so the two link cases
     * differ in nothing else.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @After
    fun clearSdk() {
        ConsentManager2.sdk = null
    }

    @Test
    fun pagesGetTheConsentScriptAndReportTheirStart() {
        val sdk = OTPublishersHeadlessSDK(activity)
        ConsentManager2.sdk = sdk
        // Counts calls to the lambda given to the client.
        var started = 0
        val client = AppXWebViewClient { started++ }

        client.onPageStarted(webView, "https://radio.invalid", null)
        assertEquals(1, started)
        client.onPageFinished(webView, "https://radio.invalid")
        // The shadow records the last script the WebView ran: the SDK's web-view consent script
        // with a javascript: prefix.
        assertEquals("javascript:" + sdk.getOTConsentJSForWebView(), shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun webLinksStayInTheWebViewAndOtherLinksGoToAnotherApp() {
        val client = AppXWebViewClient {}

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://radio.invalid/page")))
        // Returning false leaves the https link to the WebView itself, with no activity started.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Returning true means the client took the mailto link and opened a view intent that
        // carries the link unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:studio@radio.invalid")))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("mailto:studio@radio.invalid", opened.dataString)
    }

    /** The camera that the file chooser offers writes its photo through the app's file provider. */
    @Test
    fun theFileChooserGivesTheCameraAContentUriForItsPhoto() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A fake camera app is registered so that the image capture intent resolves on the shadow
        // package manager.
        shadowOf(host.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        val fragment = AppxWebViewFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        AppXWebChromeClient(fragment, {}, {}, {}).onShowFileChooser(null, ValueCallback {}, null)
        val chooser = shadowOf(host).nextStartedActivityForResult.intent
        // The camera intent is the chooser's first initial intent. A content scheme is what the
        // app's file provider gives its photo file.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals("content", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
    }
}
