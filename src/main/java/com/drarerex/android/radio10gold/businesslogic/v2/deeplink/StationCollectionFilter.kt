/*
 * Predicate that passes only collections that are StationCollectionModel instances, including
 * subclasses, and rejects every other CollectionModel.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import io.reactivex.rxjava3.functions.Predicate

object StationCollectionFilter : Predicate<CollectionModel> {
    override fun test(model: CollectionModel): Boolean {
        return model is StationCollectionModel
    }
}
