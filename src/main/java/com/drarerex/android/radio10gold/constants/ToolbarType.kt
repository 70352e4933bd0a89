package com.drarerex.android.radio10gold.constants

enum class ToolbarType {
    HIDE,
    OVERVIEW_SCREEN,
    OVERVIEW_OR_PAGE_FROM_DEEPLINK,
    PODCAST,
    SETTINGS
}
