/*
 * Progress event kinds, each paired with its lowercase string form in value.
 */
package com.drarerex.android.repositories

enum class AppXProgressEventType(val value: String) {
    HEARTBEAT("heartbeat"),
    START("start"),
    STOP("stop")
}
