/*
 * Categories that group tracked events, each sent as its string value.
 */
package com.drarerex.android.radio10gold.tracking.event

enum class EventCategory(val value: String) {
    /**
     * ScreenTracker reads entries stored under ALL together with PAGE_VIEW when it builds a
     * page-view payload.
     */
    ALL("all"),
    APP("app"),
    CONTENT_INTERACTIONS("content-interactions"),
    CONTENT_LISTING("content_listing"),
    PLAYER("player"),
    MENU("menu"),
    PROFILE("profile"),
    CHAT("chat"),
    QUICK_ACTIONS("quick-actions"),
    CONTENT_LISTING_MENU("content_listing_menu"),
    ONBOARDING("onboarding"),
    HEADER("header"),
    SEARCH("search"),
    NOTIFICATIONS("notifications"),
    PAGE_VIEW("page_view"),
    PLAYER_MENU("player_menu"),
    EXPANDED_PLAYER("expanded_player"),
    HEADER_PROMO("header_promo"),
}
