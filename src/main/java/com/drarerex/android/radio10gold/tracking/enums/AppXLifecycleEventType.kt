/*
 * Maps app lifecycle and onboarding event types to the string each carries in value.
 */
package com.drarerex.android.radio10gold.tracking.enums

enum class AppXLifecycleEventType(val value: String) {
    FIRST_SCREEN_VIEW("first-screenview"),
    OPEN("open"),
    START("start"),
    MINIMIZE("minimize"),
    ONBOARDING_VIEW("onboarding_view"),
    ONBOARDING_CLICK("onboarding_click")
}
