/*
 * Wires the player screen's state to a set of use cases. At construction, each subscription use
 * case is started through BaseViewModel.execute with its own result handler, and every handler is
 * given this view model. Handlers can write the public fields, as PlayoutStateObserver does with
 * activeCollection, and pass PlayerChange values on to updateState. Parameters marked val stay as
 * public properties for later calls, while the others are used only in init.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXPlayerCapabilities
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.ContentUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.CurrentPositionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.CurrentTrackUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.DeviceConnectionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.AnalyticsNavigationUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.NonLiveProgressUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayStateUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerControlUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerItemUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerNavigationUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerNavigationUtilsUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerQueueUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerStateUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerUseCaseStub
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlaybackProgressUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PositionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.SeekAutoPlayUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.TrackChangeUseCase
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel

/**
 * Ten parameters without val are read only by the init block. The eight val parameters are kept as
 * properties, and changeActiveIndexUseCase is the only one that is both run in init and kept.
 */
class PlayerViewModel(
    subscribeToActiveCollectionStateUseCase: PlayerItemUseCase,
    subscribeActiveIndexStateUseCase: CurrentPositionUseCase,
    subscribeActiveItemStateUseCase: PlayerStateUseCase,
    subscribeActiveCapabilitiesStateUseCase: ContentUseCase,
    subscribeActiveAppXConnectStateUseCase: PlayStateUseCase,
    subscribeActiveAppXConnectDeviceConnectionStateUseCase: DeviceConnectionUseCase,
    subscribeActiveAppXConnectProgressStateUseCase: NonLiveProgressUseCase,
    subscribeActiveAppXConnectDurationStateUseCase: PositionUseCase,
    subscribeActivePlayoutStateUseCase: CurrentTrackUseCase,
    val changeActiveIndexUseCase: SeekAutoPlayUseCase,
    subscribeActiveScheduleStateUseCase: TrackChangeUseCase,
    val getActiveItemUseCase: PlayerControlUseCase,
    val playerInteractionUseCases: PlayerQueueUseCase,
    val playerMovementUseCases: AnalyticsNavigationUseCase,

    val emptyMiniPlayerUseCase: PlayerUseCaseStub,

    val navigateToVodcastWebviewUseCase: PlayerNavigationUtilsUseCase,
    val navigateToLiveVideoWebviewUseCase: PlayerNavigationUseCase,

    val timerUseCases: PlaybackProgressUseCase,
): BaseViewModel<PlayerChange>() {

    /**
     * Null until a handler stores a collection, for example PlayoutStateObserver on an
     * ActivePlayoutChange, so readers must handle null.
     */
    var activeCollection: AppXActiveCollection? = null
    /**
     * activeItem and activeIndex also start as null, and no line of this class assigns them, so
     * they change only through writes from outside.
     */
    var activeItem: AppXPlayerCapabilities? = null
    var activeIndex: Int? = null
    /**
     * Reads made before any connection update see DISCONNECTED.
     */
    var deviceConnection = AppXConnectDeviceConnection.DISCONNECTED
    /**
     * progressSeconds and durationSeconds are whole seconds starting at 0, so a ratio of the two
     * needs a zero-duration check before the first update.
     */
    var progressSeconds = 0
    var durationSeconds = 0

    /**
     * Kotlin runs property initializers and init blocks in source order, so the fields above are
     * already set when handlers receive this; moving init above them would let their initializers
     * overwrite values a handler wrote during construction.
     */
    init {
        execute(subscribeToActiveCollectionStateUseCase, Any(), CurrentMediaHandler(this))
        execute(subscribeActiveIndexStateUseCase, Any(), PlaybackOffsetHandler(this))
        execute(subscribeActiveItemStateUseCase, Any(), PlayerCompletionForwarder(this))
        execute(subscribeActiveCapabilitiesStateUseCase, Any(), SecondaryModelHandler(this))
        execute(subscribeActiveAppXConnectStateUseCase, Any(), ConnectPlayStateForwarder(this))
        execute(subscribeActiveAppXConnectDeviceConnectionStateUseCase, Any(), DeviceConnectionHandler(this))
        execute(subscribeActiveAppXConnectProgressStateUseCase, Any(), PlayerIntValueHandler(this))
        execute(subscribeActiveAppXConnectDurationStateUseCase, Any(), PlayerSecondIntValueHandler(this))
        execute(subscribeActivePlayoutStateUseCase, Any(), PlayoutStateObserver(this))
        execute(subscribeActiveScheduleStateUseCase, Any(), CurrentItemHandler(this))
        // Run once at start with NoOpResultHandler, so its result is dropped; the same use case
        // stays reachable as a val for later calls.
        execute(changeActiveIndexUseCase, Any(), NoOpResultHandler)
    }
}
