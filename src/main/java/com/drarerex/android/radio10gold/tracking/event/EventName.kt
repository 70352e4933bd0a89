/*
 * Event names, each mapped to the string sent as the event identifier. Most values are the
 * lowercase enum name, but some differ, so always send value rather than name.
 */
package com.drarerex.android.radio10gold.tracking.event

enum class EventName(val value: String) {
    /**
     * Player events, from seek and skip through to heartbeat and stop.
     */
    PLAYER_SEEK("player_seek"),
    PLAYER_PREVIOUS("player_previous"),
    PLAYER_NEXT("player_next"),
    PLAYER_CASTING("player_casting"),
    PLAYER_SKIP("player_skip"),
    PLAYER_CLICK("player_click"),
    PLAYER_SLEEPTIMER("player_sleeptimer"),
    PLAYER_PLAY("player_play"),
    PLAYER_START("player_start"),
    PLAYER_HEARTBEAT("player_heartbeat"),
    PLAYER_FIRST_STREAMSTART("player_first_streamstart"),
    PLAYER_STOP("player_stop"),

    /**
     * Play controls fired from a content listing rather than from the player itself.
     */
    CONTENT_LISTING_PLAY("content_listing_play"),
    CONTENT_LISTING_STOP("content_listing_stop"),
    CONTENT_LISTING_PAUSE("content_listing_pause"),
    CONTENT_LISTING_RESUME("content_listing_resume"),
    PLAYER_LOAD_MEDIA("player_load_media"),
    PLAYER_PAUSE("player_pause"),
    PLAYER_COMPLETE("player_complete"),
    PLAYER_RESUME("player_resume"),
    PLAYER_VOLUME("player_volume"),
    PLAYER_MENU_PLAY("player_menu_play"),
    /**
     * ScreenTracker uses this value for both event_category and event_name on every screen view.
     */
    PAGE_VIEW("page_view"),
    APP_OPEN("app_open"),
    APP_START("app_start"),
    APP_FIRST_SCREENVIEW("app_first_screenview"),
    ONBOARDING_VIEW("onboarding_view"),
    ONBOARDING_CLICK("onboarding_click"),
    APP_MINIMIZE("app_minimize"),
    HEADER_CLICK("header_click"),
    MENU_CLICK("menu_click"),
    SEARCH_CLICK("search_click"),
    SEARCH_QUERY("search_query"),
    CONTENT_LISTING_CLICK("content_listing_click"),
    /**
     * The value is "content_listing_longpress", with no underscore between long and press, unlike
     * the enum name.
     */
    CONTENT_LISTING_LONG_PRESS("content_listing_longpress"),
    OUTBOUND_CLICK("outbound_click"),
    CONTENT_LISTING_MORE("content_listing_more"),
    ADD_TO_FAVORITE("add_to_favorite"),
    REMOVE_FROM_FAVORITE("remove_from_favorite"),
    NOTIFICATIONS_CLICK("notifications_click"),
    PROFILE_SUBMIT("profile_submit"),
    /**
     * These two values use a "car_" prefix rather than the enum names.
     */
    ANDROID_AUTO_CONNECTED("car_connect"),
    ANDROID_AUTO_DISCONNECTED("car_disconnect"),
    SHARE_INTERACTION("share_interaction"),
    VIDEO_START("video_start"),
}
