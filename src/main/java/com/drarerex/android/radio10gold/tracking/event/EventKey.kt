/*
 * String keys for an event's category, action and label fields.
 */
package com.drarerex.android.radio10gold.tracking.event

enum class EventKey (val value: String) {
    EVENT_CATEGORY("event_category"),
    EVENT_ACTION("event_action"),
    EVENT_LABEL("event_label"),
}
