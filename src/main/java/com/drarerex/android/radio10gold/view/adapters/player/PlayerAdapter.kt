/*
 * Supplies a RecyclerView with playout rows built only from entries that have a track. Each row is
 * inflated with rounded cover art and bound through bindPlayoutItem, which filters the list again
 * on every bind. Whether the first tracked entry is skipped depends on the first item of the full
 * list.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.databinding.PlaybackListItemBinding
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.playout.PlayoutViewHolder
import com.drarerex.android.radio10gold.view.ui.RoundedOutlineProvider
import com.drarerex.android.repositories.models.collection_items.PlayoutModel

class PlayerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for a count or a bind, or access throws.
     */
    lateinit var items: List<PlayoutModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlaybackListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        // The outline is rounded by the small_6 dimension, and clipping makes the image follow it.
        binding.coverImage.outlineProvider = RoundedOutlineProvider(parent.resources.getDimension(R.dimen.small_6))
        binding.coverImage.clipToOutline = true
        return PlayoutViewHolder(binding)
    }

    // The position refers to the items that have a track
    fun bindPlayoutItem(holder: SectionViewHolder, position: Int) {
        holder.bindPlayout(items.filter { it.track != null }[position], false)
    }

    override fun getItemCount(): Int {
        // One less than the tracked entries: with four tracked entries the list shows three rows.
        return items.count { it.track != null } - 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the first item of the full list has a null item, positions shift by one, so row 0
        // binds tracked entry 1 and row 2 binds entry 3; otherwise row 0 binds entry 0.
        when (items[0].item) {
            null -> {
                bindPlayoutItem(holder as SectionViewHolder, position + 1)
            }
            else -> {
                bindPlayoutItem(holder as SectionViewHolder, position)
            }
        }
    }
}
