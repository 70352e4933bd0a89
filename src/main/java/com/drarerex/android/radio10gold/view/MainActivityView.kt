/*
 * Operations the main activity offers for splash, screen switching, setup, forced updates, toolbar
 * and bottom navigation; no-internet retry calls switchToNextScreen.
 */
package com.drarerex.android.radio10gold.view

import com.drarerex.android.radio10gold.constants.ToolbarType

interface MainActivityView {
    fun startSplashScreen()
    fun setSplashScreenWasShown()
    fun switchToNextScreen()
    fun initializeMainScreen()
    fun onNavigationReady()
    fun onForceUpdateRequired()
    fun updateToolbar(toolbarType: ToolbarType, title: String?)
    fun hideBottomNavigation()
}
