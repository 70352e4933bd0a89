package com.drarerex.android.radio10gold.view.adapters.square

import android.view.View
import com.drarerex.android.repositories.models.collection_items.GenericModel

internal class SquareItemLongClickListener(private val adapter: SquareTileAdapter, private val position: Int, private val item: GenericModel) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {

        adapter.listener?.onGenericItemClicked(position, item, adapter.title ?: "", adapter.collection?.slug ?: "")
        // Consuming the long click keeps a plain click from also firing afterward.
        return true // Return true to indicate that the long click event has been consumed
    }
}
