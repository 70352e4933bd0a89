/*
 * Collects tracking context as data-layer entries grouped by event category and sends each tracked
 * event to Firebase Analytics, Tealium, Adjust and EventTracker. The constructor seeds app and
 * device entries under EventCategory.ALL, sets the player to "mini-player", and adds push, theme,
 * autoplay, profile and advertising-id values. Between events, setState, trackMedia and setCasting
 * keep updating entries. trackEvent2 merges the ALL entries and those of the event's own category
 * into the event, then clears that category unless it is PLAYER, so non-player context lasts for
 * one event only.
 */
package com.drarerex.android.radio10gold.tracking

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.mediarouter.media.MediaRouter
import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.tealium.library.Tealium
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Locale

/**
 * The init block reads preferences and the notification setting once, at construction; push and
 * theme values change later only when trackPushNotifications or trackDarkMode run again.
 */
class AnalyticsTracker(
    private val context: Context,
    private val sharedPreferenceManager: ProfileStore,
    private val appXAudioManager: AudioManager2,
    private val appXConnect: AppXConnectManager
) {
    /**
     * ALL entries are merged into every event; each other list is merged only into events of its
     * own category. The map is public and mutable, and EventTracker receives it as is.
     */
    val dataLayers: MutableMap<EventCategory, MutableList<DataLayerEntry>> = mutableMapOf()
    /**
     * Keyed by DataStateKey.name. A null state never overwrites, so a stored value stays until a
     * non-null one replaces it.
     */
    private val states: MutableMap<String, String?> = mutableMapOf()
    /**
     * Category for player-related entries from setState, updatePlayerState and setCasting. This
     * class never reassigns it, so those entries land under PLAYER, which trackEvent2 never
     * clears.
     */
    private var currentCategory = EventCategory.PLAYER

    var listener: Screen? = null

    /**
     * Order matters here: the static ALL entries go in first, then setState runs
     * updatePlayerState, which adds the mini-player height, id and name under currentCategory.
     */
    init {
        this.putDataLayers(
            listOf(
                DataLayerEntry(DataLayerKey.APP_BRAND_NAME,
                    EventCategory.ALL,
                    context.getString(R.string.app_name)
                ),
                DataLayerEntry(DataLayerKey.APP_BROADCASTER_NAME,
                    EventCategory.ALL,
                    "northwind media"
                ),
                DataLayerEntry(DataLayerKey.APP_COMPANY_NAME,
                    EventCategory.ALL,
                    "northwind"
                ),
                DataLayerEntry(DataLayerKey.APP_COOKIE_PREFERENCE,
                    EventCategory.ALL,
                    "optimal"
                ),
                DataLayerEntry(DataLayerKey.APP_FORMAT_COUNTRY,
                    EventCategory.ALL,
                    "nl"
                ),
                DataLayerEntry(DataLayerKey.APP_MEMBERSHIP_STATUS,
                    EventCategory.ALL,
                    "free"
                ),
                DataLayerEntry(DataLayerKey.APP_PLATFORM,
                    EventCategory.ALL,
                    "app"
                ),
                DataLayerEntry(DataLayerKey.DEVICE_BRAND_NAME,
                    EventCategory.ALL,
                    Build.BRAND
                ),
                DataLayerEntry(DataLayerKey.DEVICE_CATEGORY,
                    EventCategory.ALL,
                    "mobile"
                ),
                DataLayerEntry(DataLayerKey.DEVICE_OS,
                    EventCategory.ALL,
                    "android"
                ),
                DataLayerEntry(DataLayerKey.DEVICE_VIEWPORT_WIDTH,
                    EventCategory.ALL,
                    Resources.getSystem().displayMetrics.widthPixels.toString()
                ),
                DataLayerEntry(DataLayerKey.DEVICE_VIEWPORT_HEIGHT,
                    EventCategory.ALL,
                    Resources.getSystem().displayMetrics.heightPixels.toString()
                )
            )
        )
        this.setState(DataStateKey.PLAYER_STATE, "mini-player")
        this.trackPushNotifications()
        this.trackDarkMode()

        // A missing preference counts as true, giving "on".
        val autoplay =  if (sharedPreferenceManager.sharedPreferences.getBoolean("autoplay_main_station", true)) {
            "on"
        } else {
            "off"
        }
        this.putDataLayer(DataLayerEntry(DataLayerKey.PLAYER_AUTOPLAY, EventCategory.ALL, autoplay))

        // Passes this tracker to MaidTrackingCallback; nothing here waits for the result.
        TrackingUtils.getAdvertisingID(context, MaidTrackingCallback(this))

        this.putDataLayer(DataLayerEntry(DataLayerKey.PROFILE_IDFV, EventCategory.ALL, sharedPreferenceManager.getOrCreateProfileIdfv()))
    }

    /**
     * Keeps at most one entry per key within a category: an existing entry with the same key is
     * dropped before the new one is added. If the category has no list yet, one is created and the
     * call recurses once, which then takes the add branch. Synchronized, as the advertising id
     * arrives on a background thread while the constructor is still putting layers.
     */
    @Synchronized
    fun putDataLayer(data: DataLayerEntry) {
        // Looks for a matching key only inside the target category. Entries with the same key
        // under other categories stay, so one key can sit under both ALL and PLAYER at once.
        val field = dataLayers[data.category]?.firstOrNull { it.key == data.key}
        field?.let { dataLayers[field.category]?.remove(it) }

        dataLayers[data.category]?.add(data) ?: run {
            dataLayers[data.category] = mutableListOf()
            putDataLayer(data)
        }
    }

    private fun putDataLayers(list: List<DataLayerEntry>) {
        list.forEach { putDataLayer(it) }
    }

    fun setStateInt(key: DataStateKey, value: Int?) {
        setState(key = key, state = value.toString())
    }
    /**
     * Stores the state only when it is non-null, then reacts by key. PLAYER_STATE rebuilds the
     * player size entries. PLAYER_PLAYBACK_STATE copies the stored value, which may be an older
     * one if state is null, into the PLAYER_STATE layer. PLAYER_FORM puts the passed state even
     * when it is null. Other keys are only stored.
     */
    fun setState(key: DataStateKey, state: String?) {
        state?.let { states[key.name] = it }
        when (key) {
            DataStateKey.PLAYER_STATE -> { updatePlayerState() }
            DataStateKey.PLAYER_PLAYBACK_STATE -> {
                putDataLayer(
                    DataLayerEntry(
                        DataLayerKey.PLAYER_STATE,
                        currentCategory,
                        getState(DataStateKey.PLAYER_PLAYBACK_STATE)
                    )
                )
            }
            DataStateKey.PLAYER_FORM -> {
                putDataLayer(
                    DataLayerEntry(
                        DataLayerKey.PLAYER_FORM,
                        currentCategory,
                        state
                    )
                )
            }
            else -> {}
        }
    }
    /**
     * Returns null for a key that was never set.
     */
    fun getState(key: DataStateKey): String? {
        return states[key.name]
    }

    /**
     * Removes only the first match found across all categories, in map iteration order.
     * mutableMapOf keeps insertion order, so the earliest-inserted category loses its entry and
     * any later duplicates remain.
     */
    @Synchronized
    private fun removeDataLayer(dataLayerKey: DataLayerKey) {
        dataLayers.values.flatten().firstOrNull { it.key == dataLayerKey }?.let {
            dataLayers[it.category]?.remove(it)
        }
    }

    /**
     * Missing preference defaults to AUTOMATIC. DARK maps to "on", LIGHT to "off", and anything
     * else, including unknown values, to "automatic".
     */
    fun trackDarkMode(){
        val themeDefault = ThemeSettings.AUTOMATIC.value
        val themeKey = sharedPreferenceManager.sharedPreferences.getString("app_theme_settings", themeDefault)

        val value = when (themeKey) {
            ThemeSettings.DARK.value -> {
                "on"
            }

            ThemeSettings.LIGHT.value -> {
                "off"
            }

            else -> {
                "automatic"
            }
        }
        putDataLayer(
            DataLayerEntry(
            DataLayerKey.DARKMODE,
            EventCategory.ALL,
            value
            )
        )
    }

    /**
     * Puts the same value under three categories. Each goes through putDataLayer, so each one
     * replaces only its own category's earlier bitrate.
     */
    private fun trackBitrate() {
        // Currently this is always 64kbps
        val bitrate = "64kbps"
        putDataLayers(listOf(
            DataLayerEntry(DataLayerKey.MEDIA_BITRATE, EventCategory.PLAYER, bitrate),
            DataLayerEntry(DataLayerKey.MEDIA_BITRATE, EventCategory.PLAYER_MENU, bitrate),
            DataLayerEntry(DataLayerKey.MEDIA_BITRATE, EventCategory.CONTENT_LISTING,  bitrate)
        ))
    }

    /**
     * For "mini-player" the height is 60 and id and name are the app name plus the state, so an
     * app named X gives "X mini-player". For "expanded-player" the height is the full system
     * display height in pixels. Any other state leaves all three null.
     */
    fun updatePlayerState() {
        val playerName  = context.getString(R.string.app_name)
        val playerState = getState(DataStateKey.PLAYER_STATE)

        var height: Int? = null
        var id : String?     = null
        var name: String? = null

        if (playerState == "mini-player") {
            height = 60
            name = "$playerName $playerState"
            id = name
        } else if (playerState == "expanded-player") {
            height = Resources.getSystem().displayMetrics.heightPixels
            name = "$playerName $playerState"
            id = name
        }

        // Removes these keys first because putDataLayer only replaces within currentCategory. Each
        // call drops one match from whichever category holds it.
        removeDataLayer(DataLayerKey.PLAYER_HEIGHT)
        removeDataLayer(DataLayerKey.PLAYER_ID)
        removeDataLayer(DataLayerKey.PLAYER_NAME)

        this.putDataLayers(
            listOf(
                DataLayerEntry(DataLayerKey.PLAYER_HEIGHT, currentCategory, height.toString()),
                DataLayerEntry(DataLayerKey.PLAYER_ID, currentCategory, id),
                DataLayerEntry(DataLayerKey.PLAYER_NAME, currentCategory, name)
            )
        )
    }

    /**
     * Reports "on" only when the app preference, which defaults to true, and the system
     * notification setting both allow notifications.
     */
    private fun trackPushNotifications() {
        val enabled = (sharedPreferenceManager.sharedPreferences.getBoolean(
            "push_notification_enabled",
            true
        ) == true
                && NotificationManagerCompat.from(context).areNotificationsEnabled())

        val value = if (enabled) "on" else "off"
        val key = DataLayerKey.APP_PUSH_NOTIFICATIONS
        // Drops the first APP_PUSH_NOTIFICATIONS entry found in any category before the ALL entry
        // is re-added.
        removeDataLayer(key)
        putDataLayer(
            DataLayerEntry(key, EventCategory.ALL, value)
        )
    }

    /**
     * A null id records "false"; any other id is stored as the value itself, under
     * currentCategory.
     */
    fun setCasting(id: String?) {
        if (id == null) {
            putDataLayer(
                DataLayerEntry(DataLayerKey.PLAYER_CASTING,
                    currentCategory,
                    "false"
                )
            )
        } else {
            putDataLayer(
                DataLayerEntry(
                    DataLayerKey.PLAYER_CASTING,
                    currentCategory,
                    id
                )
            )
        }
    }

    /**
     * Fills media entries under the given category, either for live content or for on-demand
     * content. A null item gives an empty id and title and is treated as not live.
     */
    fun trackMedia(
        category: EventCategory,
        item: GenericModel?,
        offset: Int,
        index: Int,
        name: String?
    ) {
        val contentId        = item?.slug ?: ""
        val title            = item?.title ?: ""
        val isLive           = item?.isLiveContent() == true
        val thumbnail        = findImageUrl(item?.images, ImageType.IMAGE)
        val duration         = item?.clipDuration().toString()
        // The publish date is parsed by Joda DateTime and cut to whole seconds, so 1500 ms after
        // the epoch gives "1". Live content and items without a date give null. A string Joda
        // cannot parse throws out of trackMedia.
        val publishedString = if (isLive) null
        else {
            item?.clipPublishDate()?.let {
                (DateTime.parse(it).millis / 1000).toString()
            }
        }
        // Only a non-live ClipModel supplies a description; any other model gives null.
        val description      = if (isLive) null
        else (item as? ClipModel)?.description

        // Refreshes the bitrate under its three fixed categories, whatever category was passed in.
        trackBitrate()
        putDataLayers(
            listOf(
                DataLayerEntry(DataLayerKey.MEDIA_ID, category, contentId),
                DataLayerEntry(DataLayerKey.MEDIA_TYPE, category, EventValue.AUDIO.value),
                DataLayerEntry(DataLayerKey.MEDIA_OFFSET, category, offset.toString()),
                DataLayerEntry(DataLayerKey.MEDIA_THUMBNAIL, category, thumbnail),
            )
        )

        if (isLive) {
            val keys = listOf<DataLayerKey>(
                DataLayerKey.MEDIA_DATEPUBLISHED,
                DataLayerKey.MEDIA_PROGRAM_NAME,
                DataLayerKey.MEDIA_DURATION,
                DataLayerKey.MEDIA_PROGRAM_EPISODE_NUMBER,
                DataLayerKey.MEDIA_META_DESCRIPTION
            )
            // Drops one matching entry per podcast-only key, so values put earlier for an
            // on-demand item are cleared before the live entries go in.
            keys.forEach { removeDataLayer(it) }
            putDataLayers(
                listOf(
                    DataLayerEntry(DataLayerKey.MEDIA_NAME, category, title),
                    DataLayerEntry(DataLayerKey.MEDIA_AUDIOTYPE, category, EventValue.RADIO_LIVE.value),
                    DataLayerEntry(DataLayerKey.MEDIA_STATION_NAME, category, contentId)
                )
            )
        } else {
            // The on-demand branch reports the caller's name as MEDIA_NAME, the item title as
            // program name, and index as the episode number.
            removeDataLayer(DataLayerKey.MEDIA_STATION_NAME)
            putDataLayers(
                listOf(
                    DataLayerEntry(DataLayerKey.MEDIA_NAME, category, name),
                    DataLayerEntry(DataLayerKey.MEDIA_AUDIOTYPE, category, EventValue.PODCAST.value),
                    DataLayerEntry(DataLayerKey.MEDIA_DATEPUBLISHED, category, publishedString),
                    DataLayerEntry(DataLayerKey.MEDIA_META_DESCRIPTION, category, description),
                    DataLayerEntry(DataLayerKey.MEDIA_PROGRAM_NAME, category, title),
                    DataLayerEntry(DataLayerKey.MEDIA_PROGRAM_EPISODE_NUMBER, category, index.toString()),
                    DataLayerEntry(DataLayerKey.MEDIA_DURATION, category, duration),
                )
            )
        }
    }

    /**
     * Send path: build the base fields, refresh push state, log to Firebase, update route and
     * casting entries for four categories, merge data layers, send to Tealium, optionally send to
     * Adjust, set the non-interaction flag, hand off to EventTracker, then clear the category.
     */
    fun trackEvent2(data: TrackingEvent) {
        
        // Lowercased for Firebase and Tealium; the raw name is kept separately for Adjust matching
        // and EventTracker.
        val eventName                = data.name?.lowercase(Locale.getDefault()) ?: ""
        val eventNameAdjustCaseInsensitive = data.name ?: ""
        val eventCategory            = data.category
        val eventCategoryString = data.category.value
        val eventLabel          = data.label?.lowercase(Locale.getDefault())
        val eventValue          = data.eventValue

        // A linkedMapOf keeps insertion order, so the base fields come first and data-layer keys
        // merged later either overwrite them or are appended.
        val event = linkedMapOf(
            "event_category" to eventCategoryString,
            "event_name" to eventName,
            "event_label" to (eventLabel ?: "")
        )

        // event_value is only added when it is set
        eventValue?.let { event["event_value"] = it }

        // Re-reads the push setting on every event, so a change in system settings shows up in the
        // next event.
        this.trackPushNotifications()

        // Firebase names: keep letters, digits and underscores
        val firebaseName: (String) -> String = { it.replace(Regex("[^A-Za-z0-9_]"), "_") }
        // at most 25 parameters, values cut to 100 characters
        val params = event.toList().take(25).map { (key, value) ->
            firebaseName(key) to value.substring(0, minOf(100, value.length))
        }
        // Firebase gets only the up-to-four base fields, since data layers are merged further
        // down. The event name gets the same character replacement, so "player-play" becomes
        // "player_play".
        FirebaseAnalytics.getInstance(context).logEvent(firebaseName(eventName), Bundle().apply { params.forEach { (key, value) -> putString(key, value) } })

        // Route and casting entries are refreshed only for these four categories.
        when (data.category) {
            EventCategory.PLAYER,
            EventCategory.APP,
            EventCategory.CONTENT_LISTING,
            EventCategory.HEADER                    -> {
                // Off the main thread, the route cached on the audio manager is reused. On the
                // main thread, MediaRouter, which androidx requires to be used from the main
                // thread, is queried and the cache is updated.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    val route = appXAudioManager.currentRoute
                    this.appXAudioManager.log("Connected to: ${route.second}, port: ${route.first}")
                } else {
                    val p     = MediaRouter.getInstance(context).selectedRoute
                    val port  = p.deviceType
                    // media route device type codes
                    val value = if (port == 1000) "group" else {
                        when (port) {
                            1 -> "tv"
                            2 -> "remote_speaker"
                            3 -> "bluetooth_a2dp"
                            4 -> "audio_video_receiver"
                            5 -> "tablet"
                            6 -> "tablet_docked"
                            7 -> "computer"
                            8 -> "game_console"
                            9 -> "car"
                            10 -> "smartwatch"
                            11 -> "smartphone"
                            12 -> "builtin_speaker"
                            13 -> "wired_headset"
                            14 -> "wired_headphones"
                            16 -> "hdmi"
                            17 -> "usb_device"
                            18 -> "usb_accessory"
                            19 -> "dock"
                            20 -> "usb_headset"
                            21 -> "hearing_aid"
                            22 -> "ble_headset"
                            23 -> "hdmi_arc"
                            24 -> "hdmi_earc"
                            else -> {
                                if (p.name == "Phone") "builtin_speaker" else "unknown"
                            }
                        }
                    }
                    this.appXAudioManager.log("Connected to: ${p.name}, port: $value")

                    this.appXAudioManager.currentRoute = Pair(
                        // port type, route name
                        value, p.name
                        )
                }


                // Read back from the cache in both branches: first is the mapped port string,
                // second the route name.
                val port              = appXAudioManager.currentRoute.first
                val name              = appXAudioManager.currentRoute.second
                // The Chromecast entries come from the current device's address, manufacturer and
                // connected flag. All three must be non-null; otherwise earlier Chromecast entries
                // are removed.
                val currentDevice     = appXConnect.currentDevice
                val friendlyName: String? = currentDevice?.address
                val modelName: String? = currentDevice?.manufacturer
                val videoSupport: Boolean? = currentDevice?.connected

                this.putDataLayers(
                    listOf(
                        DataLayerEntry(DataLayerKey.CASTING_PORT, data.category, port),
                        DataLayerEntry(DataLayerKey.CASTING_NAME, data.category, name)
                    )
                )
                if (friendlyName != null && modelName != null && videoSupport != null) {
                    this.putDataLayers(
                        listOf(
                            DataLayerEntry(DataLayerKey.CHROMECAST_FRIENDLY_NAME, data.category, friendlyName),
                            DataLayerEntry(DataLayerKey.CHROMECAST_MODEL_NAME, data.category, modelName),
                            DataLayerEntry(DataLayerKey.CHROMECAST_DEVICE_VIDEO_SUPPORT, data.category, videoSupport.toString()),
                            DataLayerEntry(DataLayerKey.CHROMECAST_DEVICE_TYPE, data.category, port),
                        )
                    )
                } else {
                    // Each call drops one entry per key, from whichever category holds it first.
                    this.removeDataLayer(DataLayerKey.CHROMECAST_FRIENDLY_NAME)
                    this.removeDataLayer(DataLayerKey.CHROMECAST_MODEL_NAME)
                    this.removeDataLayer(DataLayerKey.CHROMECAST_DEVICE_TYPE)
                    this.removeDataLayer(DataLayerKey.CHROMECAST_DEVICE_VIDEO_SUPPORT)
                }
            }
            else -> {}
        }

        // Runs under the same lock as putDataLayer and removeDataLayer, so no put or remove can
        // change the lists during iteration. Layer values overwrite base fields of the same name
        // and are lowercased, and a null value becomes "NULL". When a key is under both ALL and
        // the event's category, the list met later in map order wins.
        synchronized(this) {
            dataLayers.filterKeys { key ->
                key == EventCategory.ALL || key == eventCategory
            }.values.flatten().map {
                event[it.key.key] = it.value?.lowercase(Locale.getDefault()) ?: "NULL"
            }
        }

        Timber.d("AppXAnalytics sending Tealium event: $data")
        // Tealium receives the lowercased name and the full merged map.
        Tealium.getInstance("JukeFmApp").trackEvent(eventName, event)

        // Matched case-sensitively on the raw name; each Adjust token comes from a string
        // resource. An unmatched name gives an empty string, which skips Adjust below.
        val adjustEventName = when(eventNameAdjustCaseInsensitive) {
            "content_listing_play" -> context.getString(com.drarerex.android.radio10gold.R.string.content_listing_play)
            "header_click" -> context.getString(com.drarerex.android.radio10gold.R.string.header_click)
            "player_menu_play" -> context.getString(com.drarerex.android.radio10gold.R.string.player_menu_play)
            "app_start" -> context.getString(com.drarerex.android.radio10gold.R.string.app_start)
            "app_minimize" -> context.getString(com.drarerex.android.radio10gold.R.string.app_minimize)
            "app_open" -> context.getString(com.drarerex.android.radio10gold.R.string.app_open)
            "video_start" -> context.getString(com.drarerex.android.radio10gold.R.string.video_start)
            "app_first_screenview" -> context.getString(com.drarerex.android.radio10gold.R.string.app_first_screenview)
            "player_casting" -> context.getString(com.drarerex.android.radio10gold.R.string.player_casting)
            "player_first_streamstart" -> context.getString(com.drarerex.android.radio10gold.R.string.player_first_streamstart)
            "player_sleeptimer" -> context.getString(com.drarerex.android.radio10gold.R.string.player_sleeptimer)
            "player_click" -> context.getString(com.drarerex.android.radio10gold.R.string.player_click)
            "player_start" -> context.getString(com.drarerex.android.radio10gold.R.string.player_start)
            "player_play" -> context.getString(com.drarerex.android.radio10gold.R.string.player_play)
            else -> ""
        }

        // Adjust also requires the remote config flag to be on.
        if (adjustEventName != "" && AppXApp.remoteConfig.enabledAdjust) {
            // this section is for adjust, not tealium

            Timber.d("AppXAnalytics sending Adjust event: $eventNameAdjustCaseInsensitive")
            val adjustEvent = AdjustEvent(adjustEventName)
            // Every non-empty field of the merged event, data layers included, becomes a callback
            // parameter.
            event.forEach { e ->
                if (e.value.isNotEmpty()) {
                    adjustEvent.addCallbackParameter(e.key, e.value)
                }

            }
            Adjust.trackEvent(adjustEvent)
        }

        // Put after sending, so it is not in this event's map but is in the layers EventTracker
        // receives and in the next event.
        this.putDataLayer(DataLayerEntry(DataLayerKey.CALL_NONINTERACTIONHIT, EventCategory.ALL, "false"))
        // EventTracker receives the live dataLayers map before the category is cleared below.
        EventTracker.track(
            eventNameAdjustCaseInsensitive,
            eventCategory,
            dataLayers,
            event
        )
        // Removes the whole category list; the next putDataLayer for that category creates a new
        // one. PLAYER entries persist across events.
        if (eventCategory != EventCategory.PLAYER) {
            synchronized(this) { dataLayers.remove(eventCategory) }
        }
    }
}
