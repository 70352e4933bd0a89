/*
 * One listener class is shared between two controls, chosen by kind. Kind 0 passes a click on an
 * AppXConnectLayout to the fragment's onConnectClicked, and every other kind sends SKIP_FORWARD
 * through the player manager.
 */
package com.drarerex.android.radio10gold.view.player

import android.view.View
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerControls
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout

class PlayerControlsClickListener(
    private val fragment: PlayerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A null view, or one that is not an AppXConnectLayout, ends the click with no
                // effect.
                val connectLayout = view as? AppXConnectLayout ?: return
                fragment.onConnectClicked(connectLayout)
            }
            else -> {
                fragment.viewModel
                    .playerInteractionUseCases.playerManager.sendControl(AppXPlayerControls.SKIP_FORWARD)
            }
        }
    }
}
