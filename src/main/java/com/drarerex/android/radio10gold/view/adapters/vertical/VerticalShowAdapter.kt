/*
 * Lays out a section's show items as vertical tiles that are nearly screen-wide and half as tall.
 * The sizes are computed when the adapter is attached and applied to each new ShowTileViewHolder.
 * Binding passes each item with the listener, collection, title and position in a
 * BaseViewHolderParams, and recycling resets the holder and removes its click listener.
 */
package com.drarerex.android.radio10gold.view.adapters.vertical

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.databinding.ItemVerticalTileBinding
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.BaseViewHolderParams
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collections.CollectionModel

import com.drarerex.android.radio10gold.R

import timber.log.Timber

internal class VerticalShowAdapter(
    val title: String?,
    private val items: List<SectionItemModel>,
    private val collection: CollectionModel?,
    private val listener: CollectionItemListener?,
    private val itemLimit: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both stay 0 until onAttachedToRecyclerView computes them from resources.
     */
    private var tileWidth: Int = 0
    private var tileHeight: Int = 0

    override fun getItemCount(): Int {
        // A non-null itemLimit caps the count, but never beyond items.size, so
        // onBindViewHolder stays within the list.
        return minOf(itemLimit ?: items.size, items.size)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context.resources?.let {
            // The width is the full screen width minus the large_60 dimension and the height is
            // half of that, so 1080 px and 60 px give a 1020 by 510 tile.
            tileWidth = (it.displayMetrics.widthPixels - (it.getDimension(R.dimen.large_60))).toInt()
            tileHeight = (tileWidth * 0.5).toInt()
        } ?: Timber.w("Unknown reference for resource. MainActivity was null.")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SectionViewHolder).run {
            // The collection must be non-null here, because the !! throws NullPointerException
            // otherwise.
            bindParams(BaseViewHolderParams(items[position], listener, collection!!, title, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemVerticalTileBinding =
            ItemVerticalTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        itemVerticalTileBinding.apply {
            showTile.layoutParams.width = tileWidth
            showTile.layoutParams.height = tileHeight
            showTilePersonImage.layoutParams.width = tileWidth
            showTilePersonImage.layoutParams.height = tileHeight
            return ShowTileViewHolder(this)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as SectionViewHolder).run {
            super.onViewRecycled(this)
            reset()
            // Clearing the listener after reset means a recycled holder cannot report the previous
            // show's click before it is bound again.
            itemView.setOnClickListener(null)
        }
    }
}
