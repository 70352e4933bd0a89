/*
 * Predicate for removeAll that is true for items with no genericItem, so those items are dropped.
 */
package com.drarerex.android.radio10gold.view.adapters.overview

import com.drarerex.android.radio10gold.view.overview.SectionItemModel

object UnattachedItemFilter : (SectionItemModel) -> Boolean{
    override fun invoke(item: SectionItemModel): Boolean = item.genericItem == null
}
