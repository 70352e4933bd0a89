package com.drarerex.android.repositories.util

/**
 * Which realtime operation a subscription starts: playoutEvent(slug) or scheduleEvent(slug, profile).
 */
enum class SubscriptionType {
    /**
     * PLAYOUT takes only the slug; SCHEDULE also takes a profile.
     */
    PLAYOUT,
    SCHEDULE
}
