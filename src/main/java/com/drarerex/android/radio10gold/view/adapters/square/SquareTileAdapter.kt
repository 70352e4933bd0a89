/*
 * Shows a section's items as square tiles in a RecyclerView, up to an optional item limit. The
 * tile side is worked out from the screen width once the adapter is attached. Every holder created
 * after that gets a card and icon of that size, so attachment must come before holders are
 * created. Binding hands each item to its holder and sets a click listener on it, and station and
 * podcast items also get a long-click listener. A podcast collection shown as a swimlane or grid
 * also shows each tile's subtitle.
 */
package com.drarerex.android.radio10gold.view.adapters.square

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.databinding.CardContentBinding
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.SectionPresentationType
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel

import com.drarerex.android.radio10gold.R

import timber.log.Timber

internal class SquareTileAdapter(
    val title: String?,
    val collection: CollectionModel?,
    val items: List<SectionItemModel>,
    val listener: CollectionItemListener?,
    private val itemLimit: Int?,
    private val presentationType: SectionPresentationType?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Side length in pixels for the card and icon; it stays 0 until onAttachedToRecyclerView finds
     * resources.
     */
    private var tileSize: Int = 0

    init {
        val appComponent = (AppXApp.appComponent as AppComponentImpl)
        appComponent.viewProvider.get()
    }

    override fun getItemCount(): Int {
        // A non-null itemLimit caps the count, which never exceeds items.size.
        return minOf(itemLimit ?: items.size, items.size)
    }

    override fun getItemViewType(position: Int): Int {
        // Items carrying a favoriteType map to ADD_FAVORITES, and all others to the flat generic
        // type.
        return if (items[position].favoriteType == null) {
            SquareViewHolderType.FLAT_GENERIC_MODEL.ordinal
        } else {
            SquareViewHolderType.ADD_FAVORITES.ordinal
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context.resources?.let {
            // Three tiles fit across the screen after the large_60 dimension is subtracted, e.g. a
            // 1080 px wide screen with a 60 px dimension gives (1080 - 60) / 3 = 340 px.
            tileSize =
                ((it.displayMetrics.widthPixels - (it.getDimension(R.dimen.large_60))) / 3).toInt()
        } ?: Timber.w("Unknown reference for resource. MainActivity was null.")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SectionViewHolder).run {

            // getOrNull leaves the holder unbound, rather than throwing, when position falls
            // outside items.
            items.getOrNull(position)?.let { model ->
                bindSectionItem(model)

                // When the list ends with an item that has a favoriteType, the listener gets the
                // position shifted down by one alongside the raw position, so position 3 becomes 2
                // and position 0 becomes -1.
                val pos = if (items.lastOrNull()?.favoriteType != null) position - 1 else position
                itemView.setOnClickListener(SquareItemClickListener(model, this@SquareTileAdapter, pos, position))
                val item = model.genericItem
                if (item?.type == GraphModelType.STATION || item?.type == GraphModelType.PODCAST) {
                    itemView.setOnLongClickListener(SquareItemLongClickListener(this@SquareTileAdapter, pos, item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemSquareFlatTileBinding =
            CardContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        itemSquareFlatTileBinding.apply {
            cardView.layoutParams.width = tileSize
            cardView.layoutParams.height = tileSize
            icon.layoutParams.width = tileSize
            icon.layoutParams.height = tileSize
            // Outside this case the subtitle keeps whatever visibility the inflated layout gives
            // it.
            if (collection is PodcastCollectionModel &&
                listOf(
                    SectionPresentationType.SWIMLANE,
                    SectionPresentationType.GRID
                ).contains(presentationType)
            ) {
                subtitleText.visibility = View.VISIBLE
            }
            return SquareViewHolder(this)
        }
    }
}
