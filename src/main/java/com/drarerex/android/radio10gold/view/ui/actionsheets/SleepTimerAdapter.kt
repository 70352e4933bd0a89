/*
 * Shows each SleepTimerItem as a row with its label and an accessibility description in whole
 * minutes. The adapter attaches a click listener that forwards the item to the SleepTimerListener.
 * Each view holder is given the analytics object, and that click listener reads it from the
 * holder.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics
import com.drarerex.android.radio10gold.R

class SleepTimerAdapter(
    private val items: List<SleepTimerItem>,
    private val sleepTimerSelectedInterface: SleepTimerListener,
    private val sleepTimerAnalytics: SleepTimerAnalytics
) : RecyclerView.Adapter<SleepTimerViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SleepTimerViewHolder, position: Int) {
        val item = items[position]
        val viewBinding: PodcastEpisodeTitleItemBinding = holder.viewBinding

        with(holder.viewBinding) {
            episodeTitleView.text = item.label
            // Passes whole minutes: 900 s gives "15", and the -1 turn-off entry gives "0" because
            // integer division truncates toward zero.
            ContentDescriptions.set(
                episodeTitleView,
                R.string.tvSleeptimer,
                (item.durationSec / 60).toString()
            )
        }

        // A new listener is made on each bind, so a recycled row reports the item it now shows.
        viewBinding.root.setOnClickListener(
            SleepTimerItemClickListener(
                item,
                holder,
                sleepTimerSelectedInterface
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepTimerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sleep_timer_item, parent, false)
        // Throws if the row lacks the text view, as a generated binding would; a view of another
        // type fails the cast.
        val itemText = ViewBindings.findChildViewById<View>(view, R.id.sleepTimerItemText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.sleepTimerItemText)
            )
        val uiBinding = PodcastEpisodeTitleItemBinding(
            view as ConstraintLayout,
            itemText,
        )

        return SleepTimerViewHolder(uiBinding, sleepTimerAnalytics)
    }
}
