/*
 * Tests whether a section item's playout has no track; one shared instance is exposed to Java as a
 * static field.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.PlayoutModel

class PlayoutFieldNullPredicate : (SectionItemModel) -> Boolean {
    override fun invoke(it: SectionItemModel): Boolean {
        // The cast throws, rather than returning false, when genericItem is not a PlayoutModel.
        return (it.genericItem as PlayoutModel).track == null
    }

    companion object {
        @JvmField
        val INSTANCE = PlayoutFieldNullPredicate()
    }
}
