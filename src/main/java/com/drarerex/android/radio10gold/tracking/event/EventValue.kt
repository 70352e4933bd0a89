/*
 * Fixed event values: destinations, media kinds and on/off states, sent as their strings.
 */
package com.drarerex.android.radio10gold.tracking.event

enum class EventValue(val value: String) {
    CONTACT_STUDIO("contact_studio"),
    SETTINGS("settings"),
    /**
     * Search and settings values join a section and a sub-page with " | ".
     */
    SEARCH_RADIO("search | merken"),
    SEARCH_GENRES("search | genres"),
    SEARCH_PODCASTS("search | categorieën"),
    SETTINGS_MYPROFILE("settings | mijn profiel"),
    SETTINGS_LOGOUT("settings | logout"),
    AUDIO("audio"),
    PODCAST("podcast"),
    RADIO_LIVE("radio-live"),
    HEADER_PROMO("header_promo"),
    LIVE_VIDEO("live-video"),
    ON_DEMAND_VIDEO("ondemand-video"),

    /**
     * HD toggling is reported as start and stop.
     */
    HD_ON("start"),
    HD_OFF("stop"),
}
