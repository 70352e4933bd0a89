/*
 * Forwards a show-more tap to the row's item listener with the item and its position; nothing
 * happens if the model or listener is null.
 */
package com.drarerex.android.radio10gold.view.adapters.list

import android.view.View
import com.drarerex.android.repositories.models.collection_items.GenericModel

class ShowMoreClickListener(
    private val model: GenericModel?,
    private val listTileViewHolder: ListTileViewHolder,
    private val source: String?,
    private val position: Int,
    private val sourceLabel: String?
): View.OnClickListener {
    override fun onClick(view: View?) {
        if (model != null) {
            // A null source or label is passed on as an empty string.
            listTileViewHolder.listener?.onGenericItemClicked(position, model, source ?: "", sourceLabel ?: "")
        }
    }
}
