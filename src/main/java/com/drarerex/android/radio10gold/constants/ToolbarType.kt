package com.drarerex.android.radio10gold.constants

// The toolbar update (androidx.work.impl.w) branches on the ordinal: 0 and 2 show the navigation
// button with the screen title, 1 the main title and greeting, 3 the navigation button only, 4 hides it.
enum class ToolbarType {
    /**
     * Reordering these values changes the ordinals that the toolbar update branches on.
     */
    OVERVIEW_OR_PAGE_FROM_DEEPLINK,
    OVERVIEW_SCREEN,
    PODCAST,
    SETTINGS,
    HIDE
}
