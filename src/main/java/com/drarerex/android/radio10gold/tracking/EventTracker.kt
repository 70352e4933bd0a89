/*
 * Builds a Marketing Cloud custom event from a tracking call. The event name, matched
 * case-insensitively, chooses which data layers to collect from "no_value" defaults, the tracking
 * manager's current title, the caller's payload and the category's stored dataLayers. Layers with
 * non-null values become the event payload, and SFMCSdk.track is called only when that payload is
 * not empty. Within each case, entries go into a map keyed by DataLayerKey.key, so a later put for
 * the same key replaces an earlier one, and the order of puts sets precedence.
 */
package com.drarerex.android.radio10gold.tracking

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey.EVENT_LABEL
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey.MEDIA_AUDIOTYPE
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey.MEDIA_NAME
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey.MEDIA_PROGRAM_NAME
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey.PAGE_TITLE
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.events.EventManager

object EventTracker {
    fun track(name: String, category: EventCategory, dataLayers: Map<EventCategory, List<DataLayerEntry>>, payload: Map<String, String>) {
        val eventPayload = hashMapOf<String, String>()
        // This can be null, and when it is, no page title layer is added.
        val eventPayloadStore = AppXApp.trackingManager

        // Map events
        val mappedEvents: List<DataLayerEntry>? = when (name.uppercase()) {
            "APP_FIRST_SCREENVIEW",
            "APP_OPEN",
            "ANDROID_AUTO_CONNECTED",
            "HEADER_CLICK",
            "PLAYER_CASTING",
            "PLAYER_HEARTBEAT" -> {
                // Only the caller's event_label is used, and if the payload lacks it the value is
                // null, the payload stays empty and nothing is sent.
                listOf(
                    DataLayerEntry(
                        DataLayerKey.EVENT_LABEL,
                        category,
                        payload["event_label"]
                    )
                )
            }

            "PLAYER_START",
            "PLAYER_STOP",
            "PLAYER_PLAY",
            "VIDEO_START",
            "PLAYER_FIRST_STREAMSTART" -> {
                // Precedence, lowest first, is the "no_value" defaults, then page title, then
                // payload audio type, then the stored program and media name. For example,
                // PLAYER_START with payload audio type "live" and no stored layers sends program
                // and media name "no_value", audio type "live" and the current title.
                val mediaMap = hashMapOf<String, DataLayerEntry>().apply {
                    put(MEDIA_PROGRAM_NAME.key, DataLayerEntry(MEDIA_PROGRAM_NAME, category, "no_value"))
                    put(MEDIA_NAME.key, DataLayerEntry(MEDIA_NAME, category, "no_value"))
                    put(MEDIA_AUDIOTYPE.key, DataLayerEntry(MEDIA_AUDIOTYPE, category, "no_value"))

                    if (eventPayloadStore != null) {
                        // Put page title with the latest title available,
                        // except on the first stream start
                        if (name.uppercase() != "PLAYER_FIRST_STREAMSTART") {
                            put(
                                PAGE_TITLE.key,
                                DataLayerEntry(
                                    PAGE_TITLE,
                                    category,
                                    eventPayloadStore.title
                                )
                            )
                        }
                    }

                    // Parse payload and put it on top
                    payload
                        .filterKeys { key -> key == MEDIA_AUDIOTYPE.key }
                        .forEach { (key, value) ->
                            if (key == MEDIA_AUDIOTYPE.key) {
                                put(MEDIA_AUDIOTYPE.key, DataLayerEntry(MEDIA_AUDIOTYPE, category, value))
                            }
                        }

                    // Parse dataLayers with tracked key and put it on top
                    dataLayers[category]?.filter { entry ->
                        entry.key.key == MEDIA_PROGRAM_NAME.key ||
                                entry.key.key == MEDIA_NAME.key
                    }?.forEach { entry -> put(entry.key.key, entry) }
                }

                mediaMap.values.toList()
            }

            "CONTENT_LISTING_PLAY",
            "CONTENT_LISTING_CLICK" -> {
                val listingMap = hashMapOf<String, DataLayerEntry>().apply {
                    put(MEDIA_NAME.key, DataLayerEntry(MEDIA_NAME, category, "no_value"))

                    // Meta data
                    put(MEDIA_AUDIOTYPE.key, DataLayerEntry(MEDIA_AUDIOTYPE, category, "no_value"))
                    if (eventPayloadStore != null) {
                        put(
                            PAGE_TITLE.key,
                            DataLayerEntry(
                                PAGE_TITLE,
                                category,
                                eventPayloadStore.title
                            )
                        )
                    }

                    // The stored audio type overrides the default only for CONTENT_LISTING_PLAY,
                    // so CONTENT_LISTING_CLICK always sends "no_value" for it.
                    dataLayers[category]?.filter { entry ->
                        entry.key.key == MEDIA_NAME.key ||
                                (entry.key.key == MEDIA_AUDIOTYPE.key && name.uppercase() == "CONTENT_LISTING_PLAY")
                    }?.forEach { entry -> put(entry.key.key, entry) }

                    // This is put last, so the caller's event_label wins, and a missing label is
                    // null and gets dropped when copying.
                    put(
                        EVENT_LABEL.key,
                        DataLayerEntry(
                            EVENT_LABEL,
                            category,
                            payload["event_label"]
                        )
                    )

                }

                listingMap.values.toList()
            }

            "PAGE_VIEW" -> {

                // This yields at most one entry, the caller's page title, and without it the
                // payload is empty and no event is sent.
                mutableMapOf<String, String>()
                    .apply {// Take the page title given by the caller
                        payload
                            .filter { it.key == PAGE_TITLE.key }
                            .forEach { put(it.key, it.value) }
                    }
                    .filter { it.key == PAGE_TITLE.key }
                    .map {
                        DataLayerEntry(
                            PAGE_TITLE,
                            category,
                            it.value
                        )
                    }
            }

            // Other events carry no data layers
            else -> null
        }

        // Copy every data layer that has a value into the event payload
        mappedEvents?.forEach { dataLayer ->
            dataLayer.value?.let {
                // Null values are skipped, so a layer that exists but has no value adds no key.
                eventPayload[dataLayer.key.key] = it
            }
        }

        // Unknown event names map to null and stop here, so they are never sent.
        if (eventPayload.isEmpty()) {
            return
        }

        // The name is sent as given, even though matching used its uppercase form.
        val events = arrayOf(
            EventManager.customEvent(
                name,
                eventPayload
            )
        )

        SFMCSdk.track(*events)
    }
}
