/*
 * Holds one shared set of Rx subjects through which views and logic exchange clicks, loading and
 * visibility changes, navigation data, titles and errors. Any code holding the same instance can
 * emit with onNext and subscribe to the same stream. Most are PublishSubjects, so a subscriber
 * sees only values emitted after it subscribes. pendingIntent is a plain mutable field that anyone
 * holding the bus can set or read, not a stream.
 */
package com.drarerex.android.radio10gold.view

import android.content.Intent
import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.view.overview.OpenGenericModelRequest
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class MainEventBus {
    val trackingEvents = PublishSubject.create<Screen>()
    val loadingChanges = PublishSubject.create<Boolean>()
    /**
     * This is a BehaviorSubject, so it replays the most recent list to each new subscriber, and a
     * screen that subscribes late still gets the navigation.
     */
    val navigationItems = BehaviorSubject.create<List<NavigationModel>>()
    /**
     * Every new subscriber immediately receives the last error emitted, even if that error was
     * emitted before it subscribed.
     */
    val errors = BehaviorSubject.create<Throwable>()
    val collectionItems = PublishSubject.create<PromotionModel>()
    val titles = PublishSubject.create<String>()
    val overviewClicks = PublishSubject.create<OpenGenericModelRequest>()
    val backClicks = PublishSubject.create<Unit>()
    val refreshClicks = PublishSubject.create<Unit>()
    val searchClicks = PublishSubject.create<Unit>()
    val settingsClicks = PublishSubject.create<Unit>()
    val playClicks = PublishSubject.create<Unit>()
    val stationChanges = PublishSubject.create<ToastMessage>()
    val positions = PublishSubject.create<Int>()
    val bottomSheetStates = PublishSubject.create<PlayerBottomSheetBehaviour>()
    val closeClicks = PublishSubject.create<Unit>()
    val shareClicks = PublishSubject.create<Unit>()
    val visibilityChanges = PublishSubject.create<Boolean>()
    val openBrandPage = PublishSubject.create<String>()
    val openConnectedDevices = PublishSubject.create<Boolean>()

    var pendingIntent: Intent? = null

}
