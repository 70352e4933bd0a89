package com.drarerex.android.repositories.models

/**
 * Enum class specifying the type of errors
 * when repositories request data/process data
 *
 * @property number Numeric code for each type of error
 */
enum class AppXErrorCode(var number: Int) {
    GENERAL_ERROR(1),

    /**
     * Several codes share numbers, so a number alone cannot identify the enum value.
     */
    ROOT_SCREEN_REPOSITORY_FAILED(1000),
    ROOT_SCREEN_REPOSITORY_HAS_ERRORS(1001),
    ROOT_SCREEN_REPOSITORY_NO_DATA(1002),

    COLLECTION_REPOSITORY_FAILED(1100),
    COLLECTION_REPOSITORY_HAS_ERRORS(1101),
    COLLECTION_REPOSITORY_NO_DATA(1102),

    PODCAST_REPOSITORY_FAILED(1003),
    PODCAST_REPOSITORY_HAS_ERRORS(1004),
    PODCAST_REPOSITORY_NO_DATA(1005),

    STATION_REPOSITORY_FAILED(1006),
    STATION_REPOSITORY_HAS_ERRORS(1007),
    STATION_REPOSITORY_NO_DATA(1008),

    GRID_PAGE_MISSING_SELECTED_SECTION(1009),

    CLIP_REPOSITORY_FAILED(1010),
    CLIP_REPOSITORY_HAS_ERRORS(1011),
    /**
     * This value has five digits, unlike its neighbours.
     */
    CLIP_REPOSITORY_NO_DATA(10012),

    PUSH_NOTIFICATIONS_REPOSITORY_FAILED(1016),
    PUSH_NOTIFICATIONS_REPOSITORY_HAS_ERRORS(1017),

    /**
     * These reuse the numbers of the root screen codes.
     */
    NAVIGATION_REPOSITORY_FAILED(1000),
    NAVIGATION_REPOSITORY_HAS_ERRORS(1001),
    NAVIGATION_REPOSITORY_NO_DATA(1002)
}
