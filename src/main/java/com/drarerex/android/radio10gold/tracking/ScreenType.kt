/*
 * Screen kinds, each carrying a lowercase string in value.
 */
package com.drarerex.android.radio10gold.tracking

enum class ScreenType(val value: String) {
    ROOT("root"),

    ARTICLE("article"),

    INDEX("index"),

    DETAIL("detail")
}
