package com.drarerex.android.radio10gold.utils.extensions

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.view.adapters.player.PlayerAdapter2
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.lansano.otpublishers.headless.Internal.syncnotif.h
import com.lansano.otpublishers.headless.UI.DataModels.j
import com.lansano.otpublishers.headless.UI.adapter.v
import com.lansano.otpublishers.headless.UI.fragment.g0
import com.lansano.otpublishers.headless.UI.fragment.r
import org.json.JSONException

/**
 * Dispatches on action; target and payload are cast to the types for that action, so a mismatched
 * pair throws ClassCastException on click.
 */
class ActionClickListener(val action: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        when (action) {
            0 -> {
                val targetRef = target as NavigationAnalytics
                val payloadRef = payload as NavigationEvent
                // The navigation item is recorded in dataState before trackEvent so the event
                // carries this label.
                val label = EventValue.CONTACT_STUDIO.value
                targetRef.setState(DataStateKey.NAVIGATION_ITEM, label)
                targetRef.trackEvent(
                    NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_ITEM_IN_NAVIGATION
                )
                val contactStudioUrl = payloadRef.contactStudioUrl
                // A blank URL still records the click but opens nothing.
                if (contactStudioUrl.isNotBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(contactStudioUrl)
                    v.context.startActivity(intent)

                }
            }
            1 -> {
                val targetRef = target as PlayerAdapter2
                val payloadRef = payload as StationModel
                // Opens the brand page for the station using its showMoreSlug and title.
                targetRef.playerViewPagerInterface.openPage(
                    "brandPage",
                    payloadRef.showMoreSlug,
                    payloadRef.title
                )
            }
            2 -> {
                val targetRef = target as h
                val payloadRef = payload as Snackbar
                // The snackbar is dismissed before the flag is set.
                payloadRef.dismiss()
                if (!targetRef.a_4) {
                    targetRef.a_4 = true
                }
            }
            3 -> {
                val targetRef = target as v
                val payloadRef = payload as v.a
                // Unchecks the previously remembered item, checks the clicked one and remembers
                // it, so at most one stays checked.
                targetRef.g?.isChecked = false
                payloadRef.b.isChecked = true
                targetRef.g = payloadRef.b
            }
            4 -> {
                val targetRef = target as r
                val payloadRef = payload as String
                try {
                    // The toggle state is read once, then reused as a boolean for the update and
                    // as 1 or 0 in the event.
                    val checked = if (targetRef.K.isChecked) 1 else 0
                    val toggle = targetRef.K
                    targetRef.H.updatePurposeLegitInterest(payloadRef, checked != 0)
                    val event = com.lansano.otpublishers.headless.Internal.Event.b(11)
                    event.b = payloadRef
                    event.c = checked
                    com.lansano.otpublishers.headless.UI.Helper.i.r(
                        event,
                        targetRef.h0
                    )
                    targetRef.z(
                        toggle,
                        checked != 0
                    )
                    targetRef.G(
                        targetRef.K,
                        true
                    )
                } catch (e: JSONException) {
                    // A JSONException is only logged; steps after the failing call are not run.
                    android.support.v4.media.a.j(
                        "Error in setting subgroup consent parent for parentGroupLegitIntToggle ",
                        e,
                        "OneTrust",
                        6
                    )
                }
            }
            else -> {
                // Any action other than 0 to 4 falls through here, including unknown values.
                val targetRef = target as g0
                val payloadRef = payload as j
                targetRef.K(
                    payloadRef
                )
            }
        }
    }

}
