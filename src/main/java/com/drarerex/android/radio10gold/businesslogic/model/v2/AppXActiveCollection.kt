/*
 * Pairs a CollectionModel with a nullable title string.
 */
package com.drarerex.android.radio10gold.businesslogic.model.v2

import com.drarerex.android.repositories.models.collections.CollectionModel

data class AppXActiveCollection(val collection: CollectionModel, val title: String?)
