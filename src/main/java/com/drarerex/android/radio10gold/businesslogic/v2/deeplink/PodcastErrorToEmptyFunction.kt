/*
 * Maps any error to an empty podcast stream, the shape RxJava's onErrorResumeNext takes, so the
 * stream completes with no item and the error is dropped.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.repositories.models.collection_items.PodcastModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object PodcastErrorToEmptyFunction: Function<Throwable, ObservableSource<PodcastModel>> {
    override fun apply(error: Throwable): ObservableSource<PodcastModel> {
        return Observable.empty()
    }
}
