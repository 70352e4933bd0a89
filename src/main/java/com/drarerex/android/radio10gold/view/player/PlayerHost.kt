/*
 * The player's host: view-created callback, expansion state, content dimensions and status bar
 * offset.
 */
package com.drarerex.android.radio10gold.view.player

interface PlayerHost {
    fun playerViewCreated()
    fun isPlayerExpanded(): Boolean
    fun getContentHeight(): Int?
    fun getContentWidth(): Int?
    fun getStatusBarOffset(): Int
}
