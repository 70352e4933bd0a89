/*
 * Holds one sleep-timer row's binding plus the analytics object, which SleepTimerItemClickListener
 * reads through the holder when the row is tapped.
 */
package com.drarerex.android.radio10gold.view.ui.actionsheets

import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics

class SleepTimerViewHolder(
    val viewBinding: PodcastEpisodeTitleItemBinding,
    val sleepTimerAnalytics: SleepTimerAnalytics
) : RecyclerView.ViewHolder(viewBinding.root)
