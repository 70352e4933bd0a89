/*
 * One click listener shared by several screens. actionType selects the action, and target must be
 * of the type that branch casts to, or a ClassCastException is thrown. Any actionType other than 0
 * to 5 does nothing.
 */
package com.drarerex.android.radio10gold

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.databinding.CoordinatorListBinding
import com.drarerex.android.radio10gold.view.adapters.logging.LoggingAdapter
import com.drarerex.android.radio10gold.view.forceupdate.ForceUpdateFragment
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.radio10gold.view.settings.SettingsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsStateObserver
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsViewModel
import com.drarerex.android.radio10gold.view.settings.devoptions.DeveloperOptionsFragment
import com.drarerex.android.radio10gold.view.settings.devoptions.LogsFragment
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.drarerex.android.radio10gold.R

class ViewClickDispatcher(val actionType: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            // Action 0 forwards the click to MainActivity's back handling.
            0 -> (target as MainActivity).onBackPressed()
            1 -> {
                val fragment = target as ForceUpdateFragment
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(fragment.forceUpdate.buttonUrl)
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // view intent for the force-update button URL.
                fragment.startActivity(intent)
            }
            // The listener, if present, is told the header is expanded, and the layout expands
            // even without a listener.
            2 -> { (target as PodcastHeaderViewHolder).let { it.listener?.setHeaderExpanded(true); it.layoutExpanded() } }
            3 -> {
                val fragment: Fragment = target as SettingsFragment
                val sdk: OTPublishersHeadlessSDK? = ConsentManager2.sdk
                // Nothing opens while ConsentManager2.sdk is null. requireActivity throws if the
                // fragment is detached.
                sdk?.showPreferenceCenterUI(fragment.requireActivity())
            }
            4 -> {
                val viewModel: DevOptionsViewModel = (target as DeveloperOptionsFragment).viewModel
                val selectedValue = AppXApp.themeVersion
                val observer = DevOptionsStateObserver(viewModel)
                // Runs the restart use case with the current AppXApp.themeVersion, observed by a
                // DevOptionsStateObserver built on the same view model.
                viewModel.execute(viewModel.restartAppUseCase, selectedValue, observer)
            }
            5 -> {
                val fragment = target as LogsFragment
                // A null result becomes an empty list, so the adapter always gets a list.
                val logs = AppXApp.startupLog.loadLogs() ?: listOf()
                // Throws once the fragment's binding has been cleared.
                val binding: CoordinatorListBinding = fragment.binding!!
                binding.recyclerView.adapter = null
                val recyclerView: RecyclerView = fragment.binding!!.recyclerView
                recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                val drawable: Drawable? = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.horizontal_divider)
                // Without the divider drawable, the list is shown without a divider.
                if (drawable != null) {
                    val decoration = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
                    decoration.setDrawable(drawable)
                    recyclerView.addItemDecoration(decoration)
                }
                // A new LoggingAdapter is built from the freshly loaded logs on every click.
                recyclerView.adapter = LoggingAdapter(logs)
            }
        }
    }
}
