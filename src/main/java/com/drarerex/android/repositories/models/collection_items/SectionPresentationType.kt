package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep

/**
 * How a section is laid out; the config value is matched by name in upper case.
 */
@Keep
enum class SectionPresentationType {
    /**
     * Config values match case-insensitively through upper case; a value that matches no name
     * gives no type.
     */
    LIST,
    GRID,
    SWIMLANE
}
