/*
 * Checks how SectionModel derives presentationType. A PRESENTATIONTYPE config naming a known type
 * wins, in any letter case. Otherwise podcast and station collections become LIST, and clip
 * collections and a null type become SWIMLANE.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.collection_items.SectionModel
import com.drarerex.android.repositories.models.collection_items.SectionPresentationType
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigEntryModel
import com.drarerex.android.repositories.models.properties.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SectionPresentationTest {
    /**
     * Builds a section around an empty clip collection of the given type; a null presentation
     * leaves configs empty, and any other value becomes one PRESENTATIONTYPE entry.
     */
    private fun section(type: CollectionType?, presentation: String?) = SectionModel(
        id = "s", title = null, description = null,
        collection = ClipCollectionModel(null, null, type, emptyList()),
        options = emptyList(),
        configs = presentation?.let {
            listOf(ConfigModel(entries = listOf(ConfigEntryModel(key = ConfigEntryKey.PRESENTATIONTYPE, value = it))))
        } ?: emptyList()
    )

    @Test
    fun aConfiguredPresentationWinsByNameInAnyCaseElseTheCollectionTypeDecides() {
        assertEquals(SectionPresentationType.GRID, section(CollectionType.STATIONCOLLECTION, "GRID").presentationType)
        // Lower-case "grid" still matches GRID, and it overrides the clip collection's default.
        assertEquals(SectionPresentationType.GRID, section(CollectionType.CLIPCOLLECTION, "grid").presentationType)
        // Without a (known) configured value, podcast and station collections are lists, others swimlanes.
        assertEquals(SectionPresentationType.LIST, section(CollectionType.PODCASTCOLLECTION, null).presentationType)
        // An unknown name such as "CAROUSEL" is ignored, so the station type decides.
        assertEquals(SectionPresentationType.LIST, section(CollectionType.STATIONCOLLECTION, "CAROUSEL").presentationType)
        assertEquals(SectionPresentationType.SWIMLANE, section(CollectionType.CLIPCOLLECTION, null).presentationType)
        // With no collection type and no usable configured value, the result is SWIMLANE.
        assertEquals(SectionPresentationType.SWIMLANE, section(null, "").presentationType)
    }
}
