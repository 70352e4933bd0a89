/*
 * Base RecyclerView holder for section rows. Its open hooks bind whole params, a section item, a
 * playout or one tile of a section, and reset the row; each does nothing by default. Subclasses
 * override only what their layout uses, so the adapter can call any hook on any holder.
 */
package com.drarerex.android.radio10gold.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.repositories.models.collection_items.PlayoutModel

abstract class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun bindParams(params: BaseViewHolderParams) {

    }

    open fun bindSectionItem(sectionItemModel: com.drarerex.android.radio10gold.view.overview.SectionItemModel) {
    }

    open fun reset() {

    }

    open fun bindPlayout(playout: PlayoutModel, showRecording: Boolean) {
    }

    /**
     * memberPosition is the tile's index within its section.
     */
    open fun bindSectionTile(
        section: com.drarerex.android.radio10gold.view.overview.SectionItemModel,
        memberPosition: Int,
        showRecording: Boolean,
        sectionTitle: String?,
        stationTitle: String?
    ) {
    }
}
