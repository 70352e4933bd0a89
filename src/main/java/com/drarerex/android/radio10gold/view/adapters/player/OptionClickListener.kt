/*
 * Routes a click to one of two actions chosen by an integer code fixed at construction, casting
 * the two captured objects to the types that action needs.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drarerex.android.radio10gold.view.settings.themesettings.ThemeSettingsFragment
import com.drarerex.android.repositories.models.collection_items.ShowModel

// Shared click handler: clickIdentifier selects the action run on the two captured objects
class OptionClickListener(
    val clickIdentifier: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Codes other than 0 and 1 make the click do nothing; a captured object of the wrong type
        // throws ClassCastException at click time.
        when (clickIdentifier) {
            0 -> {
                first as PlayerAdapter2
                second as ShowModel
                first.playerViewPagerInterface.onShowClick(second)
            }
            1 -> {
                first as ThemeSettingsFragment
                second as ConstraintLayout
                // Passes the clicked layout's view id, so the fragment tells options apart by id.
                first.onOptionSelected(second.id)
            }
        }
    }
}
