/*
 * Builds an overview or page model from one of two query results or from a collection fragment.
 * Title and slug are copied as they are. The type string goes through collectionTypeOf, so an
 * unknown value such as "foo" becomes null. Section lists from the queries are unwrapped and
 * cleaned by sectionsOf.
 */
package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.RootScreenOverviewDataQuery
import com.drarerex.android.repositories.RootScreenPageDataQuery
import com.drarerex.android.repositories.fragment.OverviewCollectionModelV2
import com.drarerex.android.repositories.fragment.SectionModelV2
import com.drarerex.android.repositories.models.collection_items.SectionModel

@Keep
data class OverviewCollectionModel (
    var title: String?,
    var type: CollectionType?,
    var slug: String?,
    var sections: List<SectionModel>,
) {

    /**
     * If any link in the collection chain is null, every field is null and sections is an empty
     * list.
     */
    constructor(model: RootScreenOverviewDataQuery.Data): this(
        title = model.collection?.onOverviewCollection?.title,
        type = collectionTypeOf(model.collection?.onOverviewCollection?.type),
        slug = model.collection?.onOverviewCollection?.slug,
        sections = model.collection?.onOverviewCollection?.sections?.map { it?.sectionModelV2 }.sectionsOf(),
    )

    constructor(model: RootScreenPageDataQuery.Data): this(
        title = model.page?.onPage?.title,
        type = collectionTypeOf(model.page?.onPage?.type),
        slug = model.page?.onPage?.slug,
        sections = model.page?.onPage?.sections?.map { it?.sectionModelV2 }.sectionsOf(),
    )
    /**
     * This source always gives an empty sections list.
     */
    constructor(fragment: OverviewCollectionModelV2): this(
        title = fragment.title,
        type = collectionTypeOf(fragment.type),
        slug = fragment.slug,
        sections = emptyList(),
    )
}

/**
 * A null list gives an empty list. Null entries are dropped and each remaining entry is wrapped in
 * a SectionModel. Sections whose converted collection is null are then removed, so input of [a,
 * null, b] where b has no collection yields [A].
 */
private fun List<SectionModelV2?>?.sectionsOf() : List<SectionModel> {
    return this
        ?.filterNotNull()
        ?.map { section -> SectionModel(section) }?.filter { it.collection != null }
        ?: emptyList()
}
