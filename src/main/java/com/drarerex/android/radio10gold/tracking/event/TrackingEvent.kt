/*
 * Holds one tracked event as a category, an optional label, a name and an optional value, compared
 * by value.
 */
package com.drarerex.android.radio10gold.tracking.event

class TrackingEvent(
    val category: EventCategory,
    val label: String? = null,
    val name: String?,
    val eventValue: String? = null
) {
    /**
     * Two events are equal only when all four fields match, and a null matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingEvent) return false
        if (category != other.category) return false
        if (label != other.label) return false
        if (name != other.name) return false
        if (eventValue != other.eventValue) return false
        return true
    }

    /**
     * Combines the four fields with the usual multiplier of 31, so equal events hash alike; null
     * fields add 0.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (eventValue?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints as "Event(...)", not "TrackingEvent(...)".
     */
    override fun toString(): String {
        return "Event(category=$category, label=$label, name=$name, eventValue=$eventValue)"
    }

}
