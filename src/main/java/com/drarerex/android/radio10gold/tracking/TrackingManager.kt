package com.drarerex.android.radio10gold.tracking

import com.drarerex.android.radio10gold.AppXApp

private var lastTrackedScreen: Screen? = null

/**
 * The screen last sent by ScreenTracker; EventTracker reads its title as the page title.
 * Kept here until AppXApp holds it itself.
 */
var AppXApp.Companion.trackingManager: Screen?
    get() = lastTrackedScreen
    set(value) {
        lastTrackedScreen = value
    }
