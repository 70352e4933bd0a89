/*
 * Sends player analytics through AnalyticsTracker. The setters write tracker state and data-layer
 * entries. trackEvent then builds a TrackingEvent from a trigger's category and event name,
 * reading its label and value from whatever state is stored under the trigger's keys at send time.
 * So state must be set before the trigger is sent, and a value set for one event stays for later
 * events that read the same key.
 */
package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.EventValue
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * Player events. Callers set the state an event reads first, then send its trigger: the trigger's
 * label key gives the event label and its value key the event value.
 */
class AppXPlayerAnalytics(val tracker: AnalyticsTracker) {

    /**
     * A null key sends a null label or value. Some pairs of triggers build identical events: the
     * two skip triggers, the two cast triggers and the two video-start triggers differ only in the
     * state set under their shared label key before the call.
     */
    enum class PlayerAnalyticsEventTrigger(
        val category: EventCategory,
        val eventName: String,
        val labelKey: DataStateKey?,
        val valueKey: DataStateKey?
    ) {
        STREAM_STARTS(EventCategory.PLAYER, EventName.PLAYER_START.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.VOLUME_LEVEL_STATE),
        STREAM_PLAYS(EventCategory.PLAYER, EventName.PLAYER_PLAY.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.VOLUME_LEVEL_STATE),
        STREAM_STOPS(EventCategory.PLAYER, EventName.PLAYER_STOP.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.VOLUME_LEVEL_STATE),
        /**
         * Unlike the other stream triggers, this one takes its value from the
         * STREAM_MILESTONE_MINUTES state rather than the volume.
         */
        STREAM_HEARTBEAT(EventCategory.PLAYER, EventName.PLAYER_HEARTBEAT.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.STREAM_MILESTONE_MINUTES),
        FIRST_MINUTE_OF_STREAM_ONCE_IN_LIFETIME(EventCategory.PLAYER, EventName.PLAYER_FIRST_STREAMSTART.value, DataStateKey.PLAYER_PLAYBACK_STATE, null),
        PLAYER_LOAD_MEDIA(EventCategory.PLAYER, EventName.PLAYER_LOAD_MEDIA.value, null, null),
        ON_DEMAND_PAUSE(EventCategory.PLAYER, EventName.PLAYER_PAUSE.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.VOLUME_LEVEL_STATE),
        ON_DEMAND_RESUME(EventCategory.PLAYER, EventName.PLAYER_RESUME.value, DataStateKey.PLAYER_PLAYBACK_STATE, DataStateKey.VOLUME_LEVEL_STATE),
        ON_DEMAND_FINISH(EventCategory.PLAYER, EventName.PLAYER_COMPLETE.value, null, DataStateKey.PLAYER_OFFSET),
        ON_DEMAND_SEEK_TO(EventCategory.PLAYER, EventName.PLAYER_SEEK.value, null, DataStateKey.PLAYER_OFFSET),
        ON_DEMAND_NEXT(EventCategory.PLAYER, EventName.PLAYER_NEXT.value, null, null),
        ON_DEMAND_PREVIOUS(EventCategory.PLAYER, EventName.PLAYER_PREVIOUS.value, null, null),
        ON_DEMAND_SKIP_BACKWARD(EventCategory.PLAYER, EventName.PLAYER_SKIP.value, DataStateKey.SKIP_BACKWARDS_OR_FORWARDS, DataStateKey.PLAYER_OFFSET),
        ON_DEMAND_SKIP_FORWARD(EventCategory.PLAYER, EventName.PLAYER_SKIP.value, DataStateKey.SKIP_BACKWARDS_OR_FORWARDS, DataStateKey.PLAYER_OFFSET),
        VOLUME(EventCategory.PLAYER, EventName.PLAYER_VOLUME.value, DataStateKey.VOLUME_LEVEL_STATE, DataStateKey.PLAYER_OFFSET),
        CAST_CONNECTED(EventCategory.PLAYER, EventName.PLAYER_CASTING.value, DataStateKey.PLAYER_CAST, DataStateKey.VOLUME_LEVEL_STATE),
        CAST_DISCONNECTED(EventCategory.PLAYER, EventName.PLAYER_CASTING.value, DataStateKey.PLAYER_CAST, DataStateKey.VOLUME_LEVEL_STATE),
        PLAYER_COVER_IMAGE_CLICK(EventCategory.PLAYER, EventName.PLAYER_CLICK.value, DataStateKey.COVER_IMAGE_CLICK, null),
        PLAYER_TITLE_CLICK(EventCategory.PLAYER, EventName.PLAYER_CLICK.value, DataStateKey.TITLE_CLICK, null),
        WATCH_ON_DEMAND_VIDEO(EventCategory.PLAYER, EventName.VIDEO_START.value, DataStateKey.WATCH_VIDEO, null),
        WATCH_LIVE_VIDEO(EventCategory.PLAYER, EventName.VIDEO_START.value, DataStateKey.WATCH_VIDEO, null),
        // The casting layer is put in the APP category, so these events go there.
        ANDROID_AUTO_CONNECTED(EventCategory.APP, EventName.ANDROID_AUTO_CONNECTED.value, null, null),
        ANDROID_AUTO_DISCONNECTED(EventCategory.APP, EventName.ANDROID_AUTO_DISCONNECTED.value, null, null),
    }

    /**
     * A String or Int state; null leaves the stored state unchanged.
     */
    fun setState(key: DataStateKey, state: Any?) {
        // toString turns an Int into its decimal text, so 42 is stored as "42"; a null state is
        // passed on as null.
        tracker.setState(key = key, state = state?.toString())
    }

    fun setVolume(volume: Int) {
        // This state is read as the value of the stream, pause, resume and cast events, whose
        // value key is VOLUME_LEVEL_STATE.
        tracker.setStateInt(DataStateKey.VOLUME_LEVEL_STATE, volume)
    }

    /**
     * The position in seconds, kept as the offset state and as the player's media offset layer.
     */
    fun setPosition(position: Int) {
        // The position is written twice: as the PLAYER_OFFSET state read by the finish, seek, skip
        // and volume events, and as text in the media offset layer, so 90 becomes "90".
        tracker.setStateInt(DataStateKey.PLAYER_OFFSET, position)
        tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_OFFSET, EventCategory.PLAYER, position.toString()))
    }

    /**
     * Fills the player's media layers for the item being loaded; the collection name is the media
     * name.
     */
    fun logPlayerLoading(activeItem: GenericModel?, duration: Int, volume: Int, name: String?, isExpanded: Boolean) {
        // The fourth argument is a fixed 0. Volume and the player form state are set right after,
        // so events sent later carry them; for example, isExpanded false stores "mini-player".
        tracker.trackMedia(EventCategory.PLAYER, activeItem, duration, 0, name)
        setVolume(volume)
        tracker.setState(DataStateKey.PLAYER_FORM, if (isExpanded) "expanded-player" else "mini-player")
    }

    /**
     * A live video opened from the player: the media type is video for this event only.
     */
    fun trackWatchVideo() {
        // The order matters: the media type becomes "video", the state names a live video, the
        // event goes out, and then the media type is set to "audio" whatever it was before the
        // call.
        tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_TYPE, EventCategory.PLAYER, "video"))
        setState(DataStateKey.WATCH_VIDEO, EventValue.LIVE_VIDEO.value)
        trackEvent(PlayerAnalyticsEventTrigger.WATCH_LIVE_VIDEO)
        tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_TYPE, EventCategory.PLAYER, "audio"))
    }

    fun trackEvent(trigger: PlayerAnalyticsEventTrigger) {
        // TrackingEvent takes category, label, event name and value in that order. For example,
        // STREAM_HEARTBEAT sends the playback state as label and the milestone minutes as value,
        // while PLAYER_LOAD_MEDIA sends both as null.
        tracker.trackEvent2(
            TrackingEvent(
                trigger.category,
                trigger.labelKey?.let { tracker.getState(it) },
                trigger.eventName,
                trigger.valueKey?.let { tracker.getState(it) }
            )
        )
    }
}
