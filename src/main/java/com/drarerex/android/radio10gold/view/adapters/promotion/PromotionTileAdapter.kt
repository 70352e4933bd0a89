/*
 * A RecyclerView adapter whose holders all come from tileFactory, so it uses a single view type.
 * Binding is handed to SectionViewHolder, and a click handler is set for each promotion item.
 */
package com.drarerex.android.radio10gold.view.adapters.promotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.view.adapters.SectionViewHolder
import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.PromotionModel

/**
 * Tiles of a promotion section, made by tileFactory (banners or articles), at most itemLimit of
 * them; a tap opens the promotion through the listener, with its title as the button name.
 */
class PromotionTileAdapter(
    val title: String?,
    private val items: List<SectionItemModel>,
    private val listener: CollectionItemListener?,
    private val itemLimit: Int?,
    private val tileFactory: (LayoutInflater, ViewGroup?, Boolean) -> SectionViewHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null itemLimit shows every item; otherwise the smaller value wins. For example, a limit of
     * 4 with 10 items gives 4, and a limit of 4 with 2 items gives 2.
     */
    override fun getItemCount(): Int = minOf(itemLimit ?: items.size, items.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        tileFactory(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions stay below getItemCount, so this index is always within items.
        val item = items[position]
        (holder as SectionViewHolder).bindSectionItem(item)
        val promotion = item.genericItem as? PromotionModel
        // A non-promotion item gets a null listener, which clears any handler left on a recycled
        // holder. A promotion with no title passes an empty button name.
        holder.itemView.setOnClickListener(promotion?.let {
            // The position is captured at bind time and is passed along with the promotion.
            View.OnClickListener { listener?.onPromotionClicked(position, promotion, promotion.title ?: "") }
        })
    }
}
