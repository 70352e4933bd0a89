package com.drarerex.android.radio10gold

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.repositories.StandInsRule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/**
 * The start: the stand-in servers, then the app in Robolectric from its Application class through
 * the splash to the main screen. Prints the view tree with its texts and writes target/start/screen.png.
 * Options (system properties): start.deeplink (a link the app is opened on), start.seconds (how
 * long the app runs, default 8), start.taps (what a user taps then, ';'-separated: a view's text or
 * #its-id-name, @back, @restart or @print (the view tree now), each followed by start.tap.seconds, default 3).
 * start.content.port runs the content stand-in on that port (the settings' legal pages are at
 * 127.0.0.1:8470); start.remoteconfig is a JSON object whose keys are added to the remote-config
 * override (e.g. a force_update above the app's version); start.down=content starts the app with the
 * stand-in servers stopped, start.down=network with the network reported down, and the tap @up
 * brings them back (the servers on their ports again); the tap @page loads the shown web view's page
 * from its (loopback) address and follows its first link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun startsThroughTheSplashToTheMainScreen() {
        System.getProperty("start.content.port")?.let {
            standIns.standIns.stop()
            System.setProperty("standins.content.port", it)
            standIns.standIns.start()
            AppXClientConfig.init(standIns.standIns.contentEndpoint(), standIns.standIns.realtimeEndpoint(),
                Files.createTempDirectory("apollo").toString(), "radio10gold")
        }
        // The remote config's environment points the app at the content stand-in.
        val environment = JSONObject().put("displayName", "Stand-ins")
            .put("endpoint", standIns.standIns.contentEndpoint())
            .put("awsEndpoint", standIns.standIns.realtimeEndpoint())
        val remoteConfig = File.createTempFile("remoteconfig", ".json")
        val overrides = JSONObject().put("environments", JSONArray().put(environment).toString())
        System.getProperty("start.remoteconfig")?.let { extra -> JSONObject(extra).let { json -> json.keys().forEach { overrides.put(it, json.get(it).toString()) } } }
        remoteConfig.writeText(overrides.toString())
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, remoteConfig.path)
        val ports = listOf(standIns.standIns.contentPort(), standIns.standIns.realtimePort())
        val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(connectivityManager)
        val network = connectivityManager.activeNetworkInfo
        when (System.getProperty("start.down")) {
            "content" -> standIns.standIns.stop()
            "network" -> connectivity.setActiveNetworkInfo(null)
        }

        val intent = Intent(Intent.ACTION_MAIN)
        System.getProperty("start.deeplink")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        var controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        var activity = controller.get()
        run(System.getProperty("start.seconds") ?: "8")
        System.getProperty("start.taps")?.split(";")?.filter { it.isNotBlank() }?.forEach { tap ->
            when (tap.trim()) {
                // The back key, and a restart: the activity is closed and the launcher opens it again.
                "@back" -> activity.onBackPressedDispatcher.onBackPressed().also { println("Back") }
                "@print" -> println(describe(activity.window.decorView, ""))
                // The web view here loads nothing: this step fetches its page and tells its client
                // as a browser would, then follows the page's first link.
                "@page" -> findWebView(activity.window.decorView)?.let { webView ->
                    val client = shadowOf(webView).webViewClient
                    val html = URL(webView.url).readText()
                    client.onPageStarted(webView, webView.url, null)
                    client.onPageFinished(webView, webView.url)
                    val link = Regex("href=\"([^\"]+)\"").find(html)?.groupValues?.get(1)
                    println("Page ${webView.url}: ${Regex("<title>(.*)</title>").find(html)?.groupValues?.get(1)}, link $link")
                    link?.let { client.shouldOverrideUrlLoading(webView, WebResourceRequestAdapter(Uri.parse(it))) }
                }
                "@up" -> {
                    println("Up: ${System.getProperty("start.down")}")
                    if (System.getProperty("start.down") == "content") {
                        System.setProperty("standins.content.port", ports[0].toString())
                        System.setProperty("standins.realtime.port", ports[1].toString())
                        standIns.standIns.start()
                    } else connectivity.setActiveNetworkInfo(network)
                }
                "@restart" -> {
                    println("Restart")
                    controller.pause().stop().destroy()
                    controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
                    activity = controller.get()
                }
                else -> {
                    val target = find(activity.window.decorView, tap.trim())
                    println("Tap \"${tap.trim()}\": ${target?.javaClass?.simpleName ?: "not on the screen"}")
                    target?.performClick()
                }
            }
            run(System.getProperty("start.tap.seconds") ?: "3")
            shadowOf(activity).nextStartedActivity?.let { println("Intent started: $it") }
            // A theme change recreates the activity; the controller holds the new one.
            activity = controller.get()
        }

        val root = activity.window.decorView
        println(describe(root, ""))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start/screen.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")

        if (System.getProperty("start.deeplink").isNullOrBlank()) {
            val menu = root.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu
            assertEquals(listOf("Home", "Zenders", "Podcasts"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
            assertTrue(activity.supportFragmentManager.findFragmentByTag("startup") == null)
            // A tab click switches to that tab's content.
            root.findViewById<View>(R.id.overview_navigation_tab_2)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val tab = activity.supportFragmentManager.findFragmentByTag("1")!!
            assertTrue(tab.isAdded && !tab.isDetached && activity.supportFragmentManager.primaryNavigationFragment == tab)
        }
        controller.pause().stop().destroy()
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
    }

    /** Runs the app for the given seconds; the consent banner is answered as a user would: accept all. */
    private fun run(seconds: String) {
        val deadline = System.currentTimeMillis() + (seconds.toDouble() * 1000).toLong()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val banner = ShadowAlertDialog.getLatestAlertDialog()
            if (banner != null && banner.isShowing) {
                println("Consent banner shown: accepting all")
                banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            Thread.sleep(50)
        }
    }

    /** The first shown view with that text or #id-name, or its nearest clickable parent. */
    private fun find(view: View, what: String): View? {
        if (view.visibility != View.VISIBLE) return null
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (what == "#$id" || (view as? TextView)?.text?.toString() == what) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            return target ?: view
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), what) } }
    }

    private fun findWebView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    private class WebResourceRequestAdapter(private val uri: Uri) : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun describe(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text\n"
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
