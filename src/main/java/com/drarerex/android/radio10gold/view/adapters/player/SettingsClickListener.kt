/*
 * Dispatches a click to one of two actions by integer code: opening a clip's parent podcast page
 * through the pager interface, or selecting a theme option by the clicked layout's id. Captured
 * objects are cast only when the click happens.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drarerex.android.radio10gold.view.settings.themesettings.ThemeSettingsFragment
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel

// Shared click handler: clickIdentifier selects the action run on the two captured objects
class SettingsClickListener(
    clickIdentifier: Int,
    first: Any,
    second: Any
) : View.OnClickListener {

    val first = first
    val second = second

    val clickIdentifier = clickIdentifier

    override fun onClick(v: View?) {
        // Codes other than 0 and 1 are ignored.
        when (clickIdentifier) {
            0 -> {
                first as PlayerAdapter2
                second as GenericModel
                second as ClipModel
                val showSlug = second.parentSlug
                val showTitle = second.parentTitle
                // Unlike the player listener, no null check is made here; slug and title are
                // passed along as they are.
                first.playerViewPagerInterface.onPodcastClick("podcastPage", showSlug, showTitle)
            }
            1 -> {
                first as ThemeSettingsFragment
                second as ConstraintLayout
                first.onOptionSelected(second.id)
            }
        }
    }
}
