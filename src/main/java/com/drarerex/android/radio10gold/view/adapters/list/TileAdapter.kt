/*
 * Shows a collection's items in a RecyclerView, either all as flat tiles or all as large player
 * cards, depending on flat. Widths measured in onAttachedToRecyclerView are applied to the holders
 * made afterwards in onCreateViewHolder. Each bind attaches a new ItemClickListener that holds
 * this adapter and the position. onViewRecycled removes that listener and resets the holder.
 */
package com.drarerex.android.radio10gold.view.adapters.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.FlatTileBinding
import com.drarerex.android.radio10gold.databinding.PlayerCardBinding
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.radio10gold.R

class TileAdapter(
    val title: String?,
    val items: List<SectionItemModel>,
    val collection: CollectionModel,
    val showNumbers: Boolean,
    val flat: Boolean,
    val listener: CollectionItemListener?,
    val showAll: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both values stay 0 until the adapter is attached; tileSize also stays 0 when flat.
     */
    var screenWidth: Int = 0
    var tileSize: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Every holder made by onCreateViewHolder is a SectionViewHolder, so this cast holds.
        val sectionHolder = holder as SectionViewHolder
        super.onViewRecycled(sectionHolder)
        // Clearing the listener stops a recycled view from reporting its old item and position.
        sectionHolder.itemView.setOnClickListener(null)
        sectionHolder.reset()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val resources = recyclerView.context.resources
        resources?.let {
            screenWidth = it.displayMetrics.widthPixels
            if (!flat) {
                // The tile is a third of the width left after subtracting the large_60 dimension,
                // truncated. For example, 1080 px minus 180 px gives 300.
                tileSize = ((it.displayMetrics.widthPixels - it.getDimension(R.dimen.large_60)) / 3).toInt()
            }
        } ?: timber.log.Timber.w("Unknown reference for resource. MainActivity was null.")

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectionHolder = holder as SectionViewHolder
        // Positions 1, 3, 5 are odd; LargeTileViewHolder uses this to alternate backgrounds.
        val isOdd = position % 2 != 0
        // A position outside the list binds nothing and attaches no listener.
        val sectionItem = items.getOrNull(position)
        sectionItem?.let {
            bindSection(sectionItem, sectionHolder, position, isOdd)
            sectionHolder.itemView.setOnClickListener(ItemClickListener(it, this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (flat) {
            val binding: FlatTileBinding = FlatTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // screenWidth comes from onAttachedToRecyclerView, so attachment must come before
            // holders are created.
            binding.flatContainer.layoutParams.width = screenWidth
            ListTileViewHolder(binding, showNumbers, listener)
        } else {
            val binding: PlayerCardBinding = PlayerCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.root.layoutParams.width = screenWidth
            binding.iconView.layoutParams.width = tileSize
            binding.iconView.layoutParams.height = tileSize
            LargeTileViewHolder(binding, showNumbers)
        }
    }

    private fun bindSection(
        sectionItem: SectionItemModel,
        tileHolder: SectionViewHolder,
        position: Int,
        isOdd: Boolean
    ) {
        // Writes showAll into the shared item model on every bind. The collection slug is passed
        // as the analytics label.
        sectionItem.hasActionSheet = showAll
        tileHolder.bindSectionTile(sectionItem, position, isOdd, title, collection.slug)
    }

}
