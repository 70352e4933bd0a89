/*
 * Holds a podcast episode title item binding as a RecyclerView row, rooted at the binding's root
 * view.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding

class BindingViewHolder(val binding: PodcastEpisodeTitleItemBinding) :
    RecyclerView.ViewHolder(binding.rootView)
