/*
 * Dispatches a click to one of two fixed actions chosen by an integer code, casting the untyped
 * target and payload to the types that code expects. Code 0 records the contact-studio label on
 * the navigation analytics, fires the navigation click event and opens the contact URL with an
 * ACTION_VIEW intent; code 1 forwards a station's slug and title to the player adapter's pager
 * callback.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.content.Intent
import android.net.Uri
import android.view.View
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.view.adapters.player.PlayerAdapter2
import com.drarerex.android.repositories.models.collection_items.StationModel

/**
 * The target and payload must match the types the action code casts them to, or onClick throws
 * ClassCastException; any other action value does nothing.
 */
class ActionClickListener(val action: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        when (action) {
            0 -> {
                val targetRef = target as NavigationAnalytics
                val payloadRef = payload as NavigationEvent
                val label = EventValue.CONTACT_STUDIO.value
                targetRef.setState(DataStateKey.NAVIGATION_ITEM, label)
                targetRef.trackEvent(
                    NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_ITEM_IN_NAVIGATION
                )
                val contactStudioUrl = payloadRef.contactStudioUrl
                // When the URL is blank the click is still tracked, but nothing is opened.
                if (contactStudioUrl.isNotBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(contactStudioUrl)
                    v.context.startActivity(intent)

                }
            }
            1 -> {
                val targetRef = target as PlayerAdapter2
                val payloadRef = payload as StationModel
                targetRef.playerViewPagerInterface.onPodcastClick(
                    "brandPage",
                    payloadRef.showMoreSlug,
                    payloadRef.title
                )
            }
        }
    }

}
