package com.drarerex.android.radio10gold.view.ui

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerAdapter
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerItem
import com.drarerex.android.radio10gold.view.ui.actionsheets.SleepTimerListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.library.Tealium
import android.os.Looper
import com.drarerex.android.radio10gold.databinding.MainScreenBinding
import com.drarerex.android.radio10gold.view.player.ProgressLabelAccessibilityUpdater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.appx_connect.destinations.heos.HeosDevice
import com.drarerex.android.appx_connect.destinations.phone.PhoneDevice
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.ConnectedDeviceViewHolder
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.ConnectedDevicesAdapter
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.DeviceSelectionListener
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButton
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButtonSize
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButtonState
import com.drarerex.android.radio10gold.view.ui.customviews.ProgressBarComponent
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.properties.ProgressModel
import com.drarerex.android.stubs.server.HeosSpeaker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's own views: play button, connect button, progress bar and the devices list. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsViewsTest {

    // An activity with the app's theme hosts the views, so they inflate and attach as in the app.
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * This is an alias so the view constructors read as taking a plain context; it is the same
     * activity.
     */
    private val context = activity
    /**
     * An empty attribute set, so the custom views fall back to their defaults.
     */
    private val attrs = Robolectric.buildAttributeSet().build()
    /**
     * Handed to the devices as their coroutine scope; its Main dispatcher runs work on the main
     * looper, which idleMain drains.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Recreated in every setUp, so no test sees speaker state left by another.
     */
    private lateinit var speaker: HeosSpeaker

    @Before
    fun setUp() {
        // The name given here is the text that the connect button and the active devices row are
        // expected to show.
        speaker = HeosSpeaker(0, 0, 0, "Keuken")
        speaker.start()
        speaker.pointSettingHere()
    }

    @After
    fun tearDown() {
        // Stopped after each test, even a failing one, so the next setUp can start a new speaker.
        speaker.stop()
    }

    /**
     * Runs every task queued on the main looper, so posted view changes are applied before the
     * next assertion.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun playButtonFollowsItsState() {
        val button = AppXPlayButton(context, attrs)
        activity.setContentView(button)
        // The size is set before the states so that the descriptions checked are the expanded
        // ones.
        button.buttonSize = AppXPlayButtonSize.EXPANDED

        button.buttonState = AppXPlayButtonState.PAUSE
        idleMain()
        assertEquals(context.getString(R.string.descExpandedButtonPause), button.contentDescription)
        assertTrue(button.isClickable)
        assertEquals(View.VISIBLE, button.visibility)

        // Loading takes no taps and draws no background.
        button.buttonState = AppXPlayButtonState.LOADING
        // There is no idleMain here because the loading changes are expected to apply at once,
        // unlike the posted hide below.
        assertFalse(button.isClickable)
        assertNull(button.background)
        assertEquals(context.getString(R.string.descExpandedLoadingSpinner), button.contentDescription)

        // An error hides the button (posted) and clears its description.
        button.buttonState = AppXPlayButtonState.ERROR
        idleMain()
        assertEquals(View.GONE, button.visibility)
        assertEquals("", button.contentDescription)
    }

    @Test
    fun connectButtonShowsTheConnectedDeviceAndKeepsThePhoneConnected() {
        val layout = AppXConnectLayout(context, attrs)
        val heos = HeosDevice("127.0.0.1", scope, scope)

        // While connecting, the label shows the generic connecting text, not the device name.
        layout.updateState(AppXConnectDeviceConnection.CONNECTING, heos)
        assertEquals(AppXConnectDeviceConnection.CONNECTING, layout.state)
        assertEquals(context.getString(R.string.connecting), layout.binding.tvConnectedDevices.text.toString())

        // Once connected, the label shows the device's name, which matches the speaker's name from
        // setUp.
        layout.updateState(AppXConnectDeviceConnection.CONNECTED, heos)
        assertEquals(AppXConnectDeviceConnection.CONNECTED, layout.state)
        assertEquals("Keuken", layout.binding.tvConnectedDevices.text.toString())

        // The phone is always connected, whatever state is reported for it.
        layout.updateState(AppXConnectDeviceConnection.CONNECTING, PhoneDevice(context, scope))
        assertEquals(AppXConnectDeviceConnection.CONNECTED, layout.state)
    }

    @Test
    fun progressBarShowsTheRemainingTimeOfAnEpisode() {
        val component = ProgressBarComponent(context, attrs)
        // An episode of 3725 s with 1200 s already played; the ProgressModel repeats both numbers.
        val clip = ClipModel(
            "c1", GraphModelType.EPISODE, "Aflevering", "aflevering", emptyList(), emptyList(),
            durationSeconds = 3725, publishDate = null,
            progress = ProgressModel("p1", "c1", 3725, 1200),
            description = null, descriptionMarkdown = null, parentTitle = null, parentSlug = null,
            parentConfigs = emptyList(), parentUserPreference = null, externalEmbeds = null,
        )

        component.bindClip(clip)
        // The looper is drained before the views are read, so any update that bindClip posts is
        // applied.
        idleMain()

        val bar = component.findViewById<android.widget.ProgressBar>(R.id.progressBar)!!
        val remaining = component.findViewById<android.widget.TextView>(R.id.progressRemainingTime)!!
        // 3725 - 1200 = 2525 s: 42 min and 5 sec.
        assertEquals("Nog 42 min en 5 sec", remaining.text.toString())
        assertEquals(View.VISIBLE, bar.visibility)
        // The bar counts in seconds: its max is the duration and its progress is the position.
        assertEquals(3725, bar.max)
        assertEquals(1200, bar.progress)
    }

    @Test
    fun devicesListMarksTheCurrentDeviceAndSelectsTheTappedOne() {
        val phone = PhoneDevice(context, scope)
        val heos = HeosDevice("127.0.0.1", scope, scope)
        var selected: AppXConnectDevice? = null
        // Records the tapped device and names HEOS as the selected device, which makes its row the
        // active one.
        val listener = object : DeviceSelectionListener {
            override fun selectDevice(device: AppXConnectDevice) {
                selected = device
            }
            override fun getSelectedDeviceId(): String? = heos.id
        }
        val adapter = ConnectedDevicesAdapter(context, arrayListOf(phone, heos), listener)

        // Creates a holder against a throwaway parent and binds it to the given position, as the
        // list would.
        fun bound(position: Int) =
            (adapter.onCreateViewHolder(FrameLayout(context), 0) as ConnectedDeviceViewHolder).also {
                adapter.onBindViewHolder(it, position)
            }

        // An inactive phone row shows its name and hides the protocol line.
        val phoneRow = bound(0)
        assertEquals(phone.name, phoneRow.binding.tvDeviceName.text.toString())
        assertEquals(View.GONE, phoneRow.binding.tvProtocol.visibility)

        // The active row reads "listening to" with the device name below it.
        val heosRow = bound(1)
        assertEquals(context.getString(R.string.listeningTo), heosRow.binding.tvDeviceName.text.toString())
        assertEquals("Keuken", heosRow.binding.tvProtocol.text.toString())

        // A tap on the row's root is expected to pass that row's own device to selectDevice.
        heosRow.binding.root.performClick()
        assertSame(heos, selected)
    }

    @Test
    fun sleepTimerRowsShowTheirMinutesAndReportTheChoice() {
        val tracker = AnalyticsTracker(
            context,
            ProfileStore(context.getSharedPreferences("sleep-timer-test", Context.MODE_PRIVATE)),
            AudioManager2(context),
            AppXConnectManager(context)
        )
        // getInstance hands back one shared instance, so its recorded events are cleared first and
        // the checks below see only this test's clicks.
        val firebase = FirebaseAnalytics.getInstance(context)
        firebase.events.clear()
        // Consent is set up front, before either click, so both clicks run under the same consent
        // status.
        Tealium.getInstance("JukeFmApp").consentManager.userConsentStatus = "consented"
        val chosen = ArrayList<Int>()
        val listener = object : SleepTimerListener {
            override fun onDurationSelected(duration: Int) {
                chosen.add(duration)
            }
            override fun onSleepTimerCancelled() {}
        }
        // -1 is the turn-off entry; 5400 is in seconds and is tracked below as 5400 / 60 = 90
        // minutes.
        val items = listOf(SleepTimerItem("Uitzetten", -1), SleepTimerItem("90 minuten", 5400))
        val adapter = SleepTimerAdapter(items, listener, SleepTimerAnalytics(tracker, AppXConnectManager(context)))

        // One bound holder per item, in list order, so rows[i] shows items[i].
        val rows = items.indices.map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }
        }
        val text = rows[1].viewBinding.episodeTitleView
        assertEquals("90 minuten", text.text.toString())
        // The description puts "Slaaptimer" in front of the row's label.
        assertEquals("Slaaptimer 90 minuten", text.contentDescription)

        // The turn-off entry is reported but not tracked; a duration is tracked in minutes.
        rows[0].viewBinding.root.performClick()
        assertTrue(firebase.events.isEmpty())
        rows[1].viewBinding.root.performClick()
        // Both choices reach the listener in click order, the turn-off value included.
        assertEquals(listOf(-1, 5400), chosen)
        // There is exactly one event, from the second click, with its minutes as the label.
        assertEquals("90", firebase.events.single().params.getString("event_label"))
    }

    @Test
    fun playerScreenBindsItsLayoutAndLabelsTheLiveProgress() {
        // Inflated with a FrameLayout as parent for its layout params, but not attached to it.
        val view = activity.layoutInflater.inflate(R.layout.fragment_player, FrameLayout(context), false)
        val binding = MainScreenBinding.bind(view)

        // Run once by hand; it sets the live description on the right-hand progress label.
        ProgressLabelAccessibilityUpdater(binding).invoke()

        assertEquals(context.getString(R.string.descExpandedLiveLabel), binding.expandedProgressBarRightLabel.contentDescription)
        // The mini play button inside the floating container is the very view found by id, so the
        // nested binding points into this inflated tree.
        assertSame(view.findViewById(R.id.miniAppxPlayButton), binding.floatingMiniPlayerContainer.miniAppxPlayButton)
    }
}
