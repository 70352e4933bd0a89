package com.drarerex.android.radio10gold

import android.app.AlertDialog
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarerex.android.radio10gold.businesslogic.v2.service.CarStandIn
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * The start: the stand-in servers, then the app in Robolectric from its Application class through
 * the splash to the main screen. Prints the view tree with its texts and writes target/start/screen.png.
 * Options (system properties): start.deeplink (a link the app is opened on), start.seconds (how
 * long the app runs, default 8), start.taps (what a user taps then, ';'-separated: a view's text or
 * #its-id-name, @back or @restart, or a step outside the screen (see systemStep), each followed by
 * start.tap.seconds, default 3). Services the app starts run as the system would run them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun startsThroughTheSplashToTheMainScreen() {
        // The remote config's environment points the app at the content stand-in.
        val environment = JSONObject().put("displayName", "Stand-ins")
            .put("endpoint", standIns.standIns.contentEndpoint())
            .put("awsEndpoint", standIns.standIns.realtimeEndpoint())
        val remoteConfig = File.createTempFile("remoteconfig", ".json")
        remoteConfig.writeText(JSONObject().put("environments", JSONArray().put(environment).toString()).toString())
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, remoteConfig.path)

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
                "@restart" -> {
                    println("Restart")
                    controller.pause().stop().destroy()
                    controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
                    activity = controller.get()
                }
                else -> if (tap.trim().startsWith("@")) systemStep(tap.trim()) else {
                    val target = find(activity.window.decorView, tap.trim())
                    println("Tap \"${tap.trim()}\": ${target?.javaClass?.simpleName ?: "not on the screen"}")
                    target?.performClick()
                }
            }
            run(System.getProperty("start.tap.seconds") ?: "3")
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
            runServices()
            val banner = ShadowAlertDialog.getLatestAlertDialog()
            if (banner != null && banner.isShowing) {
                println("Consent banner shown: accepting all")
                banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            Thread.sleep(50)
        }
    }

    private val services = HashMap<String, ServiceController<out Service>>()
    private var shownNotification: Notification? = null

    /**
     * What the system does with the app's services: a started one is created and given its start
     * command, a stopped one is destroyed. The foreground notification is printed when it changes.
     */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            val controller = services.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }
            controller.withIntent(intent).startCommand(0, 1)
            // The system hands a media button to the service's session.
            if (intent.action == Intent.ACTION_MEDIA_BUTTON) CarStandIn.of(controller.get())?.mediaButton(intent)
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            services.remove(intent.component!!.className)?.destroy()?.also { println("Service stopped: ${intent.component!!.shortClassName}") }
        }
        for (controller in services.values) {
            val notification = shadowOf(controller.get()).lastForegroundNotification ?: continue
            if (notification === shownNotification) continue
            shownNotification = notification
            val extras = notification.extras
            println(
                "Foreground notification ${shadowOf(controller.get()).lastForegroundNotificationId} on channel ${notification.channelId}: " +
                    "\"${extras.getCharSequence(Notification.EXTRA_TITLE)}\" / \"${extras.getCharSequence(Notification.EXTRA_TEXT)}\", " +
                    "actions ${notification.actions.orEmpty().map { it.title }}"
            )
        }
    }

    /**
     * Steps outside the app's screen: @notification:<action title> taps that action of the
     * foreground notification; @car:<media id> lists what a car browsing the media service sees
     * there ("/" for the root); @car-play:<media id> and @car-search:<query> play from the car, and
     * the session's state is printed after the step's wait.
     */
    private fun systemStep(step: String) {
        val (name, argument) = step.substringBefore(":") to step.substringAfter(":")
        val service = services.values.firstOrNull()?.get()
        val car = service?.let { CarStandIn.of(it) }
        println("$step: " + when {
            name == "@notification" -> shownNotification?.actions.orEmpty().firstOrNull { it.title == argument }
                ?.also { it.actionIntent.send() }?.let { "sent ${shadowOf(it.actionIntent).savedIntent}" } ?: "no such action"
            car == null -> "no media service running"
            name == "@car" -> car.children(argument).map { "${it.description.title} (${it.mediaId}${if (it.isPlayable) ", playable" else ""})" }
            name == "@car-play" -> car.playFromMediaId(argument).let { "sent" }
            name == "@car-search" -> car.playFromSearch(argument).let { "sent" }
            else -> "unknown step"
        })
        if (car != null && name != "@car") {
            run(System.getProperty("start.tap.seconds") ?: "3")
            car.playbackState?.let { println("$step: session state ${it.state}${it.errorMessage?.let { m -> " \"$m\"" } ?: ""}") }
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

    private fun describe(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text\n"
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
