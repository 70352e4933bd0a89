/*
 * Single-method contract for whoever handles a request to close the player.
 */
package com.drarerex.android.radio10gold.view.player

interface PlayerCloseListener {
    fun onCloseRequested()
}
