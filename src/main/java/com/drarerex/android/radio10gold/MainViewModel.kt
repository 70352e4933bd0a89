/*
 * Keeps the main screen's startup, playback and collection state in a ViewModel, so the values
 * outlive activity recreation. Every field is a plain mutable property with no checks or change
 * notification.
 */
package com.drarerex.android.radio10gold

import androidx.lifecycle.ViewModel
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.MainActivityInterface
import com.drarerex.android.radio10gold.view.MainActivityView

class MainViewModel : ViewModel(), Loggable {

    var isRestoring = false

    var isLoading = false

    var isPaused = false

    var isPodcastMode: Boolean = false

    var currentPlaylist: AppXActiveCollection? = null

    var playerController: MainActivityInterface? = null

    /**
     * Starts at zero, and nothing in this class changes it, so callers own both counting and
     * resetting.
     */
    var retryCount: Int = 0

    var lastSeekTime: Long = 0L

    var view: MainActivityView? = null

    var isStartupFinished = false

    var isMainScreenInitialized = false

    var isPlayerRunning = false

    var isPlayerExpanded = false

    var activeIndex: Int = 0

    var activeCollection: AppXActiveCollection? = null

    var timerState: Long = 0L

    override val logTag: String = "MainViewModel"

}
