package com.drarerex.android.radio10gold

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager
import com.drarerex.android.radio10gold.databinding.CoordinatorListBinding
import com.drarerex.android.radio10gold.view.adapters.logging.LoggingAdapter
import com.drarerex.android.radio10gold.view.forceupdate.ForceUpdateFragment
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.settings.SettingsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsSettingsObserver
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsViewModel
import com.drarerex.android.radio10gold.view.settings.devoptions.DeveloperOptionsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.LogsFragment
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.fragment.o0
import com.drarerex.android.radio10gold.R

/**
 * One click listener shared by many views; actionType picks the branch and target must be the
 * matching type for that branch, or the cast throws ClassCastException.
 */
class ViewClickDispatcher(val actionType: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> (target as MainActivity).onBackPressed()
            1 -> {
                val fragment = target as ForceUpdateFragment
                val intent = Intent(Intent.ACTION_VIEW)
                // The update URL is opened in whatever app handles ACTION_VIEW for it.
                intent.data = Uri.parse(fragment.updateInfo.url)
                fragment.startActivity(intent)
            }
            2 -> { (target as PodcastHeaderViewHolder).let { it.listener?.setHeaderExpanded(true); it.layoutExpanded() } }
            3 -> {
                val fragment: Fragment = target as SettingsFragment
                // The SDK may not be initialised yet; then the click does nothing.
                val sdk: OTPublishersHeadlessSDK? = ConsentManager.otPublishersHeadlessSdk
                sdk?.showPreferenceCenterUI(fragment.requireActivity())
            }
            4 -> {
                val viewModel: DevOptionsViewModel = (target as DeveloperOptionsFragment).viewModel
                val selectedValue = viewModel.selectedValue
                val observer = DevOptionsSettingsObserver(viewModel)
                // The observer wraps the same view model, so the result of applying the setting
                // comes back to it.
                viewModel.applySetting(viewModel.currentSetting, selectedValue, observer)
            }
            5 -> {
                val fragment = target as LogsFragment
                // A null log list falls back to an empty one, so the adapter always gets a list.
                val logs = AppXApp.startupLog.loadLogs() ?: listOf()
                val binding: CoordinatorListBinding = fragment.binding!!
                // The adapter is cleared before the layout manager and divider are set, and a new
                // adapter is attached last.
                binding.recyclerView.adapter = null
                val recyclerView: RecyclerView = fragment.binding!!.recyclerView
                recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                val drawable: Drawable? = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.horizontal_divider)
                // Without the divider drawable the list is still shown, just with no divider
                // decoration.
                if (drawable != null) {
                    val decoration = androidx.recyclerview.widget.r(fragment.requireContext())
                    decoration.a = drawable
                    recyclerView.addItemDecoration(decoration)
                }
                recyclerView.adapter = LoggingAdapter(logs)
            }
            6 -> (target as com.lansano.otpublishers.headless.UI.fragment.y).a()
            7 -> {
                val fragment = target as com.lansano.otpublishers.headless.UI.fragment.g0
                val purposeListFragment = fragment.k_2
                // Only set up and show the filter when it is not already added, so repeated clicks
                // do not add it twice.
                if (!purposeListFragment.isAdded) {
                    purposeListFragment.t = androidx.collection.c.c(fragment.H().n) as String
                    com.lansano.otpublishers.headless.UI.mobiledatautils.b.j(
                        fragment.k_2,
                        fragment.requireActivity(),
                        "OT_VENDOR_FILTER"
                    )
                }
            }
            else -> {
                val fragment = target as o0
                val event = com.lansano.otpublishers.headless.Internal.Event.b(15)
                // The same event is sent twice to the listener: first as built, then again with e
                // set to "iab".
                event.b = fragment.S
                event.c = if (fragment.F.isChecked) 1 else 0
                val listener = fragment.m0
                if (listener != null) {
                    listener.a(event)
                } else {
                    OTLogger.b(
                        6,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
                event.e = "iab"
                val currentListener = fragment.m0
                if (currentListener != null) {
                    currentListener.a(event)
                } else {
                    OTLogger.b(
                        6,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
        }
    }
}
