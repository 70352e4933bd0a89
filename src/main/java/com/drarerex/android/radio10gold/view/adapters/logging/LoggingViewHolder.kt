/*
 * Holds the row binding so the adapter can set its text without looking the view up again.
 */
package com.drarerex.android.radio10gold.view.adapters.logging

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding

class LoggingViewHolder(val binding: PodcastEpisodeTitleItemBinding) :
    RecyclerView.ViewHolder(binding.rootView)
