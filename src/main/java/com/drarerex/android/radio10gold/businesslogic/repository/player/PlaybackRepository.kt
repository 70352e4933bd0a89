/*
 * Holds the collaborators and Rx subjects shared by the player helpers in this package, and
 * schedules milestone analytics. Handlers such as PlaybackMinuteHandler read its internal fields
 * and call scheduleMilestone. That method wraps the minute in a one-item Observable, maps it
 * through ResumeOffsetMapper to a playback position, and passes the position to
 * MilestoneAnalyticsHandler. stationSubject and clipSubject let observers learn when a station or
 * clip starts.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.RecentlyPlayedRepository
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class PlaybackRepository(
    sharedPreferenceManager: ProfileStore,
    appXPlayerAnalytics: AppXPlayerAnalytics,
    roomRepository: RecentlyPlayedRepository,
    context: Context,
    appXConnect: AppXConnectManager
) {
    internal val preferenceManager = sharedPreferenceManager

    internal val analytics = appXPlayerAnalytics

    internal val roomRepository = roomRepository

    internal val appXConnect = appXConnect

    /**
     * PublishSubject replays nothing, so observers that subscribe after a start miss that
     * emission.
     */
    internal val stationSubject = PublishSubject.create<StationModel>()
    internal val clipSubject = PublishSubject.create<ClipModel>()

    var milestoneDisposable: Disposable? = null

    /**
     * MilestoneFilter checks minutes against this list, and StartLastMilestoneAction uses its
     * final entry, 240.
     */
    internal val milestoneMinutes = intArrayOf(
        0, 1, 8, 15, 30, 45, 60, 75, 90, 105, 120, 135, 150, 165, 180, 195, 210, 225, 240
    )

    internal fun scheduleMilestone(minute: Int, isLiveStream: Boolean) {
        // Live streams run on io. Other content runs on the main thread unless the current device
        // is a PHONE; with no current device, the null type differs from PHONE, so the main thread
        // is used.
        val source = Observable.just(minute)
            .subscribeOn(
                if (isLiveStream) Schedulers.io()
                else if (appXConnect.currentDevice?.deviceType != AppXConnectDeviceType.PHONE) AndroidSchedulers.mainThread()
                else Schedulers.io()
            )
            .doOnError(ErrorLogger)
        source.map(
            ResumeOffsetMapper(
                isLiveStream,
                this
            )
        )
            .subscribeBy(
                onNext = MilestoneAnalyticsHandler(this, minute)
            )
    }
}
