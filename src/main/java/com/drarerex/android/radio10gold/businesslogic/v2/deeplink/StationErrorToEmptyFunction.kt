/*
 * Maps any error to an empty collection stream, the shape RxJava's onErrorResumeNext takes, so a
 * failed fetch completes without emitting and the error is not passed on.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.repositories.models.collections.CollectionModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object StationErrorToEmptyFunction: Function<Throwable, ObservableSource<CollectionModel>> {
    override fun apply(t: Throwable): ObservableSource<CollectionModel> {
        return Observable.empty()
    }
}
