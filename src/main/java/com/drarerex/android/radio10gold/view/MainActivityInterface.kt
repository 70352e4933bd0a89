/*
 * Contract a host activity offers its fragments: toolbar setup, player sheet control, navigation,
 * drawer, settings and search, plus menu, station and player-height queries.
 */
package com.drarerex.android.radio10gold.view

import com.drarerex.android.radio10gold.constants.ToolbarType

interface MainActivityInterface {

    fun setToolbar(toolbarType: ToolbarType?, title: String?)

    fun getSelectedMenuId(): Int?

    fun getPlayerHeight(): Int

    fun openPlayer()

    fun closePlayer()

    fun navigateBack()
    fun hideBottomSheet()
    fun showSettings()

    fun getStationId(): Int?
    fun openDrawer()
    fun showSearch()
}
