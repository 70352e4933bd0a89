/*
 * Acts as a doOnSubscribe hook: it ignores the Disposable and pushes true into the main view
 * model's loadingChanges.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ShowLoadingConsumer(private val manager: DeeplinkManager): Consumer<Disposable>{
        override fun accept(disposable: Disposable) {
            manager.mainViewModel.loadingChanges.onNext(true)
        }
    }
