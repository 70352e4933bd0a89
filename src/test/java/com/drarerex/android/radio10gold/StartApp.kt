package com.drarerex.android.radio10gold

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.radio10gold.businesslogic.v2.service.CarStandIn
import com.drarerex.android.repositories.StandInsRule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/**
 * The start: the stand-in servers, then the app in Robolectric from its Application class through
 * the splash to the main screen. Prints the view tree with its texts and writes target/start/screen.png.
 * Options (system properties): start.deeplink (a link the app is opened on), start.seconds (how
 * long the app runs, default 8), start.taps (what a user taps then, ';'-separated: a view's text or
 * #its-id-name, @back, @swipe, @scroll:<text or #id>, @restart or @print (the view tree now), or a step outside
 * the screen (see systemStep), each followed by start.tap.seconds, default 3). A tap that starts
 * another activity (ShadowActivity.getNextStartedActivity) builds it, and the next taps look in its
 * window until it finishes; the view tree and PNG are of the activity shown last. A tap on a seek
 * bar touches its middle. start.consent: the answers to the consent dialogs in turn, banner then
 * preference centre: accept or reject, ';'-separated, the last one repeating; default accept.
 * start.content.port runs the content stand-in on that port (the settings' legal pages are at
 * 127.0.0.1:8470); start.remoteconfig is a JSON object whose keys are added to the remote-config
 * override (e.g. a force_update above the app's version); start.down=content starts the app with the
 * stand-in servers stopped, start.down=network with the network reported down, and the tap @up
 * brings them back (the servers on their ports again); the tap @page loads the shown web view's page
 * from its (loopback) address and follows its first link.
 * Services the app starts run as the system would run them.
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
        // environments is put as a JSON string, not an array, as are the extra keys below: the
        // override holds string values.
        val overrides = JSONObject().put("environments", JSONArray().put(environment).toString())
        System.getProperty("start.remoteconfig")?.let { extra -> JSONObject(extra).let { json -> json.keys().forEach { overrides.put(it, json.get(it).toString()) } } }
        remoteConfig.writeText(overrides.toString())
        // The override file is found through this property, which is cleared at the end of the
        // test.
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, remoteConfig.path)
        val ports = listOf(standIns.standIns.contentPort(), standIns.standIns.realtimePort())
        val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(connectivityManager)
        // The active network is kept before start.down=network clears it, so @up can restore it.
        val network = connectivityManager.activeNetworkInfo
        when (System.getProperty("start.down")) {
            "content" -> standIns.standIns.stop()
            "network" -> connectivity.setActiveNetworkInfo(null)
        }

        val intent = Intent(Intent.ACTION_MAIN)
        // A blank link counts as none, and the start stays ACTION_MAIN.
        System.getProperty("start.deeplink")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        var controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        var activity = controller.get()
        // The activities started by taps over MainActivity, the one shown last at the end.
        val started = ArrayList<ActivityController<out Activity>>()
        run(System.getProperty("start.seconds") ?: "8")
        // Empty entries from a trailing or doubled ';' are dropped.
        System.getProperty("start.taps")?.split(";")?.filter { it.isNotBlank() }?.forEach { tap ->
            when (tap.trim()) {
                // The back key, and a restart: the activity is closed and the launcher opens it again.
                "@back" -> (started.lastOrNull()?.get() ?: activity).onBackPressed().also { println("Back") }
                // A swipe to the next page of the first shown pager, dragged as a finger would.
                "@swipe" -> pagers(activity.window.decorView).firstOrNull()?.run {
                    println("Swipe from page $currentItem")
                    beginFakeDrag()
                    // A negative distance drags the content left, toward the next page, by 60% of
                    // the pager's width.
                    fakeDragBy(-width * 0.6f)
                    endFakeDrag()
                }
                "@print" -> println(describe(activity.window.decorView, ""))
                // The web view here loads nothing: this step fetches its page and tells its client
                // as a browser would, then follows the page's first link.
                "@page" -> findWebView(activity.window.decorView)?.let { webView ->
                    val client = shadowOf(webView).webViewClient
                    // The page is fetched on the test thread from the web view's loopback address.
                    val html = URL(webView.url).readText()
                    client.onPageStarted(webView, webView.url, null)
                    client.onPageFinished(webView, webView.url)
                    // Only the first href is followed; with none, no link is followed.
                    val link = Regex("href=\"([^\"]+)\"").find(html)?.groupValues?.get(1)
                    println("Page ${webView.url}: ${Regex("<title>(.*)</title>").find(html)?.groupValues?.get(1)}, link $link")
                    link?.let { client.shouldOverrideUrlLoading(webView, WebResourceRequestAdapter(Uri.parse(it))) }
                }
                "@up" -> {
                    println("Up: ${System.getProperty("start.down")}")
                    // Any other value of start.down restores the network saved before the start.
                    if (System.getProperty("start.down") == "content") {
                        System.setProperty("standins.content.port", ports[0].toString())
                        System.setProperty("standins.realtime.port", ports[1].toString())
                        standIns.standIns.start()
                    } else connectivity.setActiveNetworkInfo(network)
                }
                "@restart" -> {
                    println("Restart")
                    controller.pause().stop().destroy()
                    // The restart uses a plain ACTION_MAIN; a start.deeplink is not given again.
                    controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
                    activity = controller.get()
                }
                else -> if (tap.trim().startsWith("@scroll:")) scroll((started.lastOrNull()?.get() ?: activity).window.decorView, tap.trim().substringAfter(":"))
                else if (tap.trim().startsWith("@")) systemStep(tap.trim()) else {
                    val shown = started.lastOrNull()?.get() ?: activity
                    // A shown dialog (e.g. an action sheet) is searched when the screen lacks the view.
                    val target = find(shown.window.decorView, tap.trim())
                        ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, tap.trim()) }
                    println("Tap \"${tap.trim()}\": ${target?.javaClass?.simpleName ?: "not on the screen"}")
                    // A seek bar is touched, not clicked, because a click would not move its
                    // progress.
                    if (target is SeekBar) touchMiddle(target) else target?.performClick()
                    // getNextStartedActivity takes the intent off the queue, so each started
                    // activity is built only once.
                    shadowOf(shown).nextStartedActivity?.let { next ->
                        println("Started $next")
                        // Only intents with a component are built; the rest are only printed.
                        next.component?.let { started.add(Robolectric.buildActivity(Class.forName(it.className).asSubclass(Activity::class.java), next).setup()) }
                    }
                }
            }
            run(System.getProperty("start.tap.seconds") ?: "3")
            // Only the activity on top is checked, once after each tap's wait.
            started.lastOrNull()?.takeIf { it.get().isFinishing }?.let {
                println("Finished ${it.get().javaClass.simpleName}")
                it.pause().stop().destroy()
                started.remove(it)
            }
            // Intents that MainActivity starts are printed and taken off the queue, but not built.
            shadowOf(activity).nextStartedActivity?.let { println("Intent started: $it") }
            // A theme change recreates the activity; the controller holds the new one.
            activity = controller.get()
        }

        val root = (started.lastOrNull()?.get() ?: activity).window.decorView
        println(describe(root, ""))
        // The bitmap has the decor view's size; NATIVE graphics mode lets draw give real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start/screen.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")

        // A plain start ends on the main screen; a link, a remote-config change or a stopped stand-in may not.
        if (listOf("start.deeplink", "start.remoteconfig", "start.down").all { System.getProperty(it).isNullOrBlank() }) {
            val menu = activity.window.decorView.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu
            assertEquals(listOf("Home", "Zenders", "Podcasts"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
            // With no startup fragment left, the splash has finished.
            assertTrue(activity.supportFragmentManager.findFragmentByTag("startup") == null)
            if (System.getProperty("start.taps").isNullOrBlank()) {
                // The first tab renders the content's sections, and the main station plays in the sheet.
                assertTrue(find(root, "Onze zenders") != null && find(root, "10 Gold") != null)
                assertEquals(View.VISIBLE, activity.viewBinding.playerNestedScrollView.visibility)
            }
            // A tab click switches to that tab's content.
            activity.window.decorView.findViewById<View>(R.id.overview_navigation_tab_2)!!.performClick()
            // idleFor moves the looper clock 2 s ahead, so tasks delayed that long run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val tab = activity.supportFragmentManager.findFragmentByTag("1")!!
            assertTrue(tab.isAdded && !tab.isDetached && activity.supportFragmentManager.primaryNavigationFragment == tab)
        }
        // Another https link opens the web view on a tab.
        val link = System.getProperty("start.deeplink").orEmpty()
        // Links on the app's own domain are excluded from this check.
        if (link.startsWith("https://") && !link.startsWith(activity.getString(R.string.domain_url_with_host))) {
            assertEquals(R.id.appxWebViewFragment, activity.navigationUtils.navControllerLiveData.value?.currentDestination?.id)
        }
        // The activities are torn down in reverse of the order they were started, then
        // MainActivity.
        started.reversed().forEach { it.pause().stop().destroy() }
        controller.pause().stop().destroy()
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
    }

    /**
     * The answers in order; the last one is never removed.
     */
    private val consentAnswers = (System.getProperty("start.consent") ?: "accept").split(";").map { it.trim() }.toMutableList()

    /** Runs the app for the given seconds; a consent dialog is answered as a user would, as start.consent says. */
    private fun run(seconds: String) {
        // Fractional seconds work: "1.5" gives 1500 ms.
        val deadline = System.currentTimeMillis() + (seconds.toDouble() * 1000).toLong()
        while (System.currentTimeMillis() < deadline) {
            // Each 50 ms of looper time goes with a 50 ms real sleep, so delayed tasks and
            // background threads both move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runServices()
            val banner = ShadowAlertDialog.getLatestAlertDialog()
            if (banner != null && banner.isShowing) {
                // The last answer stays and repeats: "reject;accept" rejects the first dialog and
                // accepts all later ones.
                val answer = if (consentAnswers.size > 1) consentAnswers.removeAt(0) else consentAnswers[0]
                println("Consent dialog shown: ${answer}ing all")
                // Any answer but "reject" presses the positive button.
                banner.getButton(if (answer == "reject") AlertDialog.BUTTON_NEGATIVE else AlertDialog.BUTTON_POSITIVE).performClick()
            }
            Thread.sleep(50)
        }
    }

    private val services = HashMap<String, ServiceController<out Service>>()
    private var shownNotification: Notification? = null

    /**
     * What the system does with the app's services: a started one is created and given its start
     * command, a stopped one is destroyed. The service's notification is printed when it changes,
     * and whether the service is in the foreground with it.
     */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            // One controller per service class: starting a running service again gives it only
            // another start command, not a new create.
            val controller = services.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }
            // withIntent lets the start command see this start's intent.
            controller.withIntent(intent).startCommand(0, 1)
            // The system hands a media button to the service's session.
            if (intent.action == Intent.ACTION_MEDIA_BUTTON) CarStandIn.of(controller.get())?.mediaButton(intent)
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            // Stopping a service that was never started here finds no controller and prints
            // nothing.
            services.remove(intent.component!!.className)?.destroy()?.also { println("Service stopped: ${intent.component!!.shortClassName}") }
        }
        for (controller in services.values) {
            val service = shadowOf(controller.get())
            val notification = shadowOf(controller.get().getSystemService(NotificationManager::class.java))
                .getNotification(service.lastForegroundNotificationId) ?: continue
            // An identity check, so each notification object is printed once; the last one shown
            // is shared across services.
            if (notification === shownNotification) continue
            shownNotification = notification
            val extras = notification.extras
            println(
                "${if (service.isForegroundStopped) "Notification (not foreground)" else "Foreground notification"} " +
                    "${service.lastForegroundNotificationId} on channel ${notification.channelId}: " +
                    "\"${extras.getCharSequence(Notification.EXTRA_TITLE)}\" / \"${extras.getCharSequence(Notification.EXTRA_TEXT)}\", " +
                    "actions ${notification.actions.orEmpty().map { it.title }}"
            )
        }
    }

    /**
     * Steps outside the app's screen: @notification:<action title> taps that action of the
     * foreground notification; @car:<media id> lists what a car browsing the media service sees
     * there ("/" for the root); @car-play:<media id> and @car-search:<query> play from the car, and
     * the session's state is printed after the step's wait; @push:<title>|<alert> hands a Marketing
     * Cloud push to the service that the manifest registers for MESSAGING_EVENT, as Firebase does,
     * and prints the notifications it posts.
     */
    private fun systemStep(step: String) {
        // Without a ':', substringAfter gives the whole step, so "@car" alone has "@car" as its
        // argument.
        val (name, argument) = step.substringBefore(":") to step.substringAfter(":")
        // Car steps use the first running service only.
        val service = services.values.firstOrNull()?.get()
        val car = service?.let { CarStandIn.of(it) }
        println("$step: " + when {
            // The action is matched by its exact title.
            name == "@notification" -> shownNotification?.actions.orEmpty().firstOrNull { it.title == argument }
                ?.also { it.actionIntent.send() }?.let { "sent ${shadowOf(it.actionIntent).savedIntent}" } ?: "no such action"
            name == "@push" -> push(argument.substringBefore("|"), argument.substringAfter("|"))
            // @notification and @push come first because they need no media service.
            car == null -> "no media service running"
            name == "@car" -> car.children(argument).map { "${it.description.title} (${it.mediaId}${if (it.isPlayable) ", playable" else ""})" }
            name == "@car-play" -> car.playFromMediaId(argument).let { "sent" }
            name == "@car-search" -> car.playFromSearch(argument).let { "sent" }
            else -> "unknown step"
        })
        // @car and @push have no wait afterward and print no session state.
        if (car != null && name != "@car" && name != "@push") {
            run(System.getProperty("start.tap.seconds") ?: "3")
            car.playbackState?.let { println("$step: session state ${it.state}${it.errorMessage?.let { m -> " \"$m\"" } ?: ""}") }
        }
    }

    /**
     * The service that handles MESSAGING_EVENT is created and given the push, then destroyed as it
     * stops itself; the notifications posted while it handles the push are its.
     */
    private fun push(title: String, alert: String): String {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // setPackage limits resolveService to this app's own service.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
            .putExtra("_sid", "SFMC").putExtra("title", title).putExtra("alert", alert)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(app.packageManager.resolveService(intent, 0)!!.serviceInfo.name) as Class<Service>
        val controller = Robolectric.buildService(type, intent).create()
        // Only notifications posted after this snapshot are reported.
        val before = notifications.allNotifications.toSet()
        // onStartCommand is called directly without running the looper, so only notifications
        // posted during the call are counted.
        controller.get().onStartCommand(intent, 0, 1)
        val posted = notifications.allNotifications - before
        controller.destroy()
        return posted.joinToString { "notification on channel ${it.channelId}: " +
            "\"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\" / \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"" }
            .ifEmpty { "no notification" }
    }

    /** The first shown view with that text or #id-name, or its nearest clickable parent (a seek bar is itself). */
    private fun find(view: View, what: String): View? {
        // Hidden views and everything below them are never matched.
        if (view.visibility != View.VISIBLE) return null
        // getResourceEntryName throws for an id that is not a resource; that gives null here.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (what == "#$id" || (view as? TextView)?.text?.toString() == what) {
            var target: View? = view
            // The walk stops at the first clickable parent, or at a seek bar even when it is not
            // clickable.
            while (target != null && target !is SeekBar && !target.isClickable) target = target.parent as? View
            // When no parent is clickable, the matched view itself is returned.
            return target ?: view
        }
        // Depth-first with children in order, so the first match wins.
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), what) } }
    }

    /** The list that holds the view with that text or #id-name scrolls as a finger would: a column brings it to the top, a row by half of it. */
    private fun scroll(root: View, what: String) {
        var item = find(root, what) ?: return println("Scroll to \"$what\": not on the screen")
        // The item becomes the view that is a direct child of the list.
        while (item.parent !is RecyclerView) item = item.parent as View
        val list = item.parent as RecyclerView
        // Vertically the scroll is item.top, which brings the item to the top; horizontally it is
        // half the item's width.
        if (list.layoutManager!!.canScrollVertically()) list.scrollBy(0, item.top) else list.scrollBy(item.width / 2, 0)
        println("Scroll to \"$what\"")
    }

    /** A finger put down on the middle of a seek bar and lifted: the bar goes to half its range. */
    private fun touchMiddle(bar: SeekBar) {
        val x = bar.width / 2f
        val y = bar.height / 2f
        val time = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes at the same point 100 ms after the down.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun pagers(view: View): List<ViewPager2> = when {
        // Hidden pagers and their subtrees are skipped.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewPager2 -> listOf(view)
        else -> (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { pagers(group.getChildAt(it)) } }.orEmpty()
    }

    /**
     * Unlike find, this does not skip hidden views.
     */
    private fun findWebView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * A bare request for shouldOverrideUrlLoading: a main-frame GET with a user gesture and no
     * headers.
     */
    private class WebResourceRequestAdapter(private val uri: Uri) : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun describe(view: View, indent: String): String {
        // Hidden views and their subtrees are left out of the printout.
        if (view.visibility != View.VISIBLE) return ""
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // A line looks like: `TextView #title "Home"`.
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text\n"
        // Each level of depth indents by two more spaces.
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
