/*
 * Shows a capped list of recently played tracks. The adapter takes a fixed list of section items
 * and reports at most 25 rows. It creates each row with a rounded cover and hands each
 * PlayoutModel to the view holder's bindPlayout, together with whether it is the top row.
 * Positions whose item is missing or not a PlayoutModel are not bound and keep whatever the row
 * last showed.
 */
package com.drarerex.android.radio10gold.view.adapters.playout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.PlaybackListItemBinding
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.radio10gold.view.ui.RoundedOutlineProvider
import com.drarerex.android.radio10gold.R
import com.drarerex.android.repositories.models.collection_items.PlayoutModel

class PlayoutAdapter(private val sectionItems: List<SectionItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // show at most 25 items
    override fun getItemCount(): Int {
        val size = sectionItems.size
        // With 30 items the count is 25 and with 7 it is 7, so items past index 24 are never
        // bound.
        return if (size < 25) {
            size
        } else 25
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns PlayoutViewHolder.
        val viewHolder = holder as SectionViewHolder

        sectionItems.getOrNull(position)?.run {
            (genericItem as? PlayoutModel)?.apply {
                // Only the top row is the current track and is bound as highlighted.
                val isHighlighted = position == 0
                viewHolder.bindPlayout(this, isHighlighted)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlaybackListItemBinding.inflate(LayoutInflater.from(parent.context), parent)

        binding.coverImage.apply {
            outlineProvider = RoundedOutlineProvider(parent.resources.getDimension(R.dimen.small_6))
            clipToOutline = true
        }

        return PlayoutViewHolder(binding)
    }

}
