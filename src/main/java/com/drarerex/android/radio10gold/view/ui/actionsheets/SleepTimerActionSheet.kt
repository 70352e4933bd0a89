/*
 * Shows a bottom sheet listing sleep-timer lengths from 5 to 120 minutes, with a turn-off entry
 * first when a timer is running. Row taps reach the SleepTimerListener through SleepTimerAdapter
 * and SleepTimerItemClickListener, and the cancel text calls onSleepTimerCancelled directly. The
 * listener and analytics come from the two-argument constructor or, after the system recreates the
 * sheet, are looked up in onAttach. isTimerStarted must be set before the view is created.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.databinding.PodcastPageBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics
import com.drarerex.android.radio10gold.tracking.Screen.SettingsScreen
import com.drarerex.android.radio10gold.R

/**
 * The no-argument constructor lets the fragment manager rebuild the sheet after a restore; the two
 * fields are then filled in onAttach instead.
 */
class SleepTimerActionSheet() : BottomSheetDialogFragment() {

    lateinit var sleepTimerSelectedInterface: SleepTimerListener
    private lateinit var sleepTimerAnalytics: SleepTimerAnalytics

    /**
     * Values set here are not saved in arguments, so a sheet recreated by the system does not have
     * them.
     */
    constructor(
        sleepTimerSelectedInterface: SleepTimerListener,
        sleepTimerAnalytics: SleepTimerAnalytics
    ) : this() {
        this.sleepTimerSelectedInterface = sleepTimerSelectedInterface
        this.sleepTimerAnalytics = sleepTimerAnalytics
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    private var viewBinding: PodcastPageBinding? = null

    private lateinit var appXAnalyticsManager: ScreenTracker
    /**
     * Read only in onCreateView, so it must be set before the view is created for the turn-off
     * entry to appear.
     */
    var isTimerStarted: Boolean = false
    private val durationOptions: List<Int> = listOf(5, 10, 15, 30, 45, 60, 90, 120)
    /**
     * Labels the choices in minutes but stores seconds, so 15 becomes "15 minuten" with 900.
     */
    private val timerItems: List<SleepTimerItem> =
        durationOptions.map { minutes -> SleepTimerItem("$minutes minuten", minutes * 60) }

    override fun onAttach(context: Context) {
        // Fetched on every attach; the cast throws if the app component is not an
        // AppComponentImpl.
        appXAnalyticsManager =
            (AppXApp.appComponent as AppComponentImpl).createTrackingGroupAnalytics()
        // A sheet that the fragment manager makes again after a restore reports to the player
        // fragment that shows it.
        if (!::sleepTimerSelectedInterface.isInitialized) {
            // Throws if there is no parent fragment or if the parent does not implement
            // SleepTimerListener.
            sleepTimerSelectedInterface = parentFragment as SleepTimerListener
            sleepTimerAnalytics = (AppXApp.appComponent as AppComponentImpl).transcodeK0Provider.get()
        }

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sleep_timer_sheet, container, false)

        // Fails like a generated view binding when a required child view is missing.
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val sleepTimerList = findRequiredView(R.id.lvSleepTimerList) as RecyclerView
        // Looked up only so that a layout lacking this view fails early; the result is not kept.
        findRequiredView(R.id.sleepTimerLine)
        val cancelView = findRequiredView(R.id.tvSleepTimerCancel) as TextView
        findRequiredView(R.id.tvSleepTimerTitle)

        val uiBinding = PodcastPageBinding(
            view as ConstraintLayout,
            sleepTimerList,
            cancelView,
        )

        viewBinding = uiBinding

        val context = uiBinding.root.context
        uiBinding.lvSleepTimerList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        val items = ArrayList<SleepTimerItem>()

        uiBinding.tvSleepTimerCancel.setOnClickListener {
            sleepTimerSelectedInterface.onSleepTimerCancelled()
        }

        // Logs a screen view each time the sheet's view is created.
        appXAnalyticsManager.trackScreenView(SettingsScreen("sleeptimer"))

        // -1 marks the turn-off entry: the click listener skips analytics for it and passes -1 on
        // to onDurationSelected.
        val cancelSleepTimerItem =
            SleepTimerItem(
                resources.getString(R.string.sleep_timer_turn_off),
                -1
            )
        if (isTimerStarted) {
            items.add(cancelSleepTimerItem)
        } else {
            items.remove(cancelSleepTimerItem)
        }
        // Durations follow the optional turn-off entry, so that entry is listed first.
        items.addAll(timerItems)

        val adapter =
            SleepTimerAdapter(items, sleepTimerSelectedInterface, sleepTimerAnalytics)
        uiBinding.lvSleepTimerList.adapter = adapter

        return viewBinding!!.root
    }

    /**
     * Dropping the binding keeps the destroyed view tree from being held while the fragment lives
     * on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
