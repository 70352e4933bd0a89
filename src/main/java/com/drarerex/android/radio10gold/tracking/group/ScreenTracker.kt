/*
 * Reports screen views and player state to several analytics services. trackScreenView sets the
 * page category and title in the shared data layer held by AnalyticsTracker. It then logs to
 * Firebase and builds a flat string map from the data layer entries for all events and page views.
 * That map goes to Tealium and then to EventTracker. Last, it sends a view event with ComScore's
 * base params plus home-page and screen-type flags. The non-interaction flag is set to true before
 * the Tealium call and back to false after it, so the order of these steps matters.
 */
package com.drarerex.android.radio10gold.tracking.group

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.EventTracker
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.comscore.AppXComScoreKey
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.view.player.PlayerState
import com.tealium.library.Tealium
import timber.log.Timber
import java.util.Locale

class ScreenTracker(
    val appXAnalytics: AnalyticsTracker,
    val appXComScoreAnalytics: ComScoreParams
) {


    /**
     * Used as an expression, so the when must cover every PlayerState; each branch stores a fixed
     * player-state string.
     */
    fun trackPlayerState(state: PlayerState) = when(state){
        PlayerState.EXPANDED -> appXAnalytics.setState(DataStateKey.PLAYER_STATE, "expanded-player")
        PlayerState.MINIMIZED -> appXAnalytics.setState(DataStateKey.PLAYER_STATE, "mini-player")
    }


    /**
     * Page category: ROOT keeps its own value, DETAIL and ARTICLE both record DETAIL's value, and
     * every other type records INDEX's value; an ARTICLE screen, for example, is stored as DETAIL.
     */
    fun trackScreenView(screenName: Screen) {
        when (screenName.screenType) {
            ScreenType.ROOT -> appXAnalytics.putDataLayer(
                DataLayerEntry(
                    DataLayerKey.PAGE_CATEGORY,
                    EventCategory.PAGE_VIEW,
                    ScreenType.ROOT.value
                )
            )
            ScreenType.DETAIL, ScreenType.ARTICLE -> appXAnalytics.putDataLayer(
                DataLayerEntry(
                    DataLayerKey.PAGE_CATEGORY,
                    EventCategory.PAGE_VIEW,
                    ScreenType.DETAIL.value
                )
            )
            else -> appXAnalytics.putDataLayer(
                DataLayerEntry(
                    DataLayerKey.PAGE_CATEGORY,
                    EventCategory.PAGE_VIEW,
                    ScreenType.INDEX.value
                )
            )
        }

        // Marks this screen as the current one before any payload is built.
        AppXApp.trackingManager = screenName
        appXAnalytics.listener = screenName
        // The lowercased title becomes the Firebase screen_name, the page title, the screen-title
        // state and the Tealium view name.
        val screen = screenName.title.lowercase(Locale.getDefault())

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply { putString("screen_name", screen) })

        appXAnalytics.putDataLayer(DataLayerEntry(DataLayerKey.PAGE_TITLE, EventCategory.ALL, screen))
        appXAnalytics.setState(DataStateKey.SCREEN_TITLE, screen)
        // Entries stored under ALL are copied into the payload below, so this true value travels
        // with the page view.
        appXAnalytics.putDataLayer(DataLayerEntry(DataLayerKey.CALL_NONINTERACTIONHIT, EventCategory.ALL, "true"))
        appXAnalytics.updatePlayerState()
        val event = EventName.PAGE_VIEW
        // Both keys start as "page_view"; a data layer entry with the same key string overwrites
        // them.
        val dataLayer = mutableMapOf(
            "event_category" to event.value,
            "event_name" to event.value,
        )
        // only the entries stored for all events and for page views
        val entryData = appXAnalytics.dataLayers.filterKeys {
            it == EventCategory.ALL || it == EventCategory.PAGE_VIEW
        }
        // Entries for ALL and PAGE_VIEW are merged into one list; on a duplicate key, the later
        // entry wins.
        val eventsData = entryData.values.flatten().toMutableList()
        // Values are lowercased, and a null value is sent as the text "NULL".
        for (entry in eventsData) dataLayer[entry.key.key] = entry.value?.lowercase(Locale.getDefault()) ?: "NULL"
        Tealium.getInstance("JukeFmApp").trackView(screen, dataLayer)
        Timber.d("AppXAnalytics trackView sending Tealium screenName: $screen")
        // Resets the flag so that later events built from the data layer are not marked as
        // non-interaction.
        appXAnalytics.putDataLayer(DataLayerEntry(DataLayerKey.CALL_NONINTERACTIONHIT, EventCategory.ALL, "false"))
        // The map passed here is a separate copy made before the reset, so it still carries
        // "true".
        EventTracker.track("PAGE_VIEW", EventCategory.PAGE_VIEW, appXAnalytics.dataLayers, dataLayer)

        // Works on a copy, so the home-page and screen-type flags are not written back into the
        // shared ComScore params.
        val comScoreData = appXComScoreAnalytics.params.toMutableMap()
        // HOME_PAGE is "1" only for ROOT; SCREEN_TYPE gets the raw type value, so an ARTICLE is
        // not folded into DETAIL here.
        comScoreData[AppXComScoreKey.HOME_PAGE.key] = if (screenName.screenType == ScreenType.ROOT) "1" else "0"
        comScoreData[AppXComScoreKey.SCREEN_TYPE.key] = screenName.screenType.value
        com.comscore.Analytics.notifyViewEvent(comScoreData)
    }

}
