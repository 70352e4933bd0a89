/*
 * Holds the title of one playout entry, with data-class equality and hashing.
 */
package com.drarerex.android.repositories.models.collection_items

data class PlayoutItem(
    val title: String
)
