/*
 * Shows a list of strings in a RecyclerView, one row per string: each row is inflated from a
 * layout, wrapped in a LoggingViewHolder, and its text view is set to the string at that position.
 */
package com.drarerex.android.radio10gold.view.adapters.logging

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.databinding.PodcastEpisodeTitleItemBinding

import com.drarerex.android.radio10gold.R

class LoggingAdapter(val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as LoggingViewHolder).binding.episodeTitleView.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.dependency_loading_item, parent, false)
        val binding = PodcastEpisodeTitleItemBinding.bind(view)
        return LoggingViewHolder(binding)

    }
}
