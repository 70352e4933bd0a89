/*
 * Pairs a data-layer key and event category with a nullable value.
 */
package com.drarerex.android.radio10gold.tracking.datalayer

import com.drarerex.android.radio10gold.tracking.event.EventCategory

data class DataLayerEntry(
    val key: DataLayerKey,
    val category: EventCategory,
    val value: String?,
)
