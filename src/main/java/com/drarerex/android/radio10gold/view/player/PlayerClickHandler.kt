/*
 * One click listener class serves two buttons, chosen by kind. Kind 0 passes a click on an
 * AppXConnectLayout to the fragment, ignoring any other view, and every other kind calls the
 * player manager's playStop.
 */
package com.drarerex.android.radio10gold.view.player

import android.view.View
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout

class PlayerClickHandler(
    private val fragment: PlayerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val connectLayout = view as? AppXConnectLayout ?: return
                fragment.onConnectClicked(connectLayout)
            }
            else -> {
                fragment.viewModel.playerInteractionUseCases.playerManager.playStop()
            }
        }
    }
}
