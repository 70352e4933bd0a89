/*
 * Declares the player contract as Rx subjects that callers observe, plus commands for playback,
 * connected devices and the playout feed. The behavior subjects (volume, device, position, playout
 * status, active playout, connection state) hand a new subscriber their latest value at once. The
 * publish subjects only reach subscribers already attached when a value is emitted. The
 * seek-position replay subject gives a late subscriber every value it has buffered. State and
 * events go out through the subjects, while the methods take the commands.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXPlayerCapabilities
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject

interface PlayerControls {

    /**
     * Pairs a skip control with an integer whose meaning the implementation decides.
     */
    val skipSubject: PublishSubject<Pair<AppXPlayerControls, Int>>
    val seekSubject: PublishSubject<Int>
    val volumeSubject: BehaviorSubject<Int>
    /**
     * The device half is nullable, so a connection value can be emitted with no device attached.
     */
    val deviceSubject: BehaviorSubject<Pair<AppXConnectDeviceConnection, AppXConnectDevice?>>
    val loadSubject: PublishSubject<Unit?>
    val nextSubject: PublishSubject<Unit?>
    val readySubject: PublishSubject<Unit?>
    /**
     * Unlike the behavior subjects, a late subscriber here gets earlier seek positions too, not
     * just the latest one.
     */
    val seekPositionSubject: ReplaySubject<Int>
    val positionSubject: BehaviorSubject<Int>
    val durationSubject: PublishSubject<Long>
    val previousSubject: PublishSubject<Unit?>
    val playoutChangedSubject: PublishSubject<Unit?>
    val playoutStatusSubject: BehaviorSubject<AppXPlayerCapabilities?>
    val playoutSubject: BehaviorSubject<AppXActiveCollection?>
    val errorSubject: PublishSubject<Unit?>
    /**
     * The error half is null when the state change carries no error.
     */
    val connectionStateSubject: BehaviorSubject<Pair<AppXConnectPlayState, AppXConnectError?>>

    val currentItem: GenericModel?
    val collection: CollectionModel?
    val isLive: Boolean
    val isConnected: Boolean
    val collectionType: CollectionType?

    fun connectDevice(device: AppXConnectDevice)
    fun setupConnect()
    fun onConnectionStateChanged(connectionState: AppXConnectPlayState, error: AppXConnectError?)
    fun play()
    fun pause()
    fun previous()
    fun stop()
    fun changeConnectProgress(progress: Int)
    fun setPlayerExpanded(expanded: Boolean)
    fun setRepeat(type: Int)
    fun seekTo(position: Int)
    fun next(sendEvent: Boolean)
    fun playStop()
    /**
     * With the defaults, a plain skipTo(index) counts as a user action with playback on.
     */
    fun skipTo(index: Int, isByUser: Boolean = true, isPlaying: Boolean = true)
    /**
     * Takes one of the skip controls, and each control carries its own signed value.
     */
    fun sendControl(control: AppXPlayerControls)
    fun playFromMediaUri(initItem: GenericModel, items: List<GenericModel>)
    fun setPlayout(collection: AppXActiveCollection)
    fun reset()
    fun initialize()
    fun fetchPlayout2()
    fun stopTimer()
    fun clearState()
    fun release()
}
