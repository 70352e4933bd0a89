/*
 * Every entry point ends in Log.println with the chosen level's priority under the one tag, except
 * log(throwable), which goes to Log.e with the stack trace. The level enum maps each name to its
 * android.util.Log priority.
 */
package com.drarerex.android.appx_connect

import android.util.Log

/**
 * Log output of the output-device layer, under one tag.
 */
object AppXConnectLog {
    private const val TAG = "AppXConnect"

    enum class LogLevel(val priority: Int) {
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR)
    }

    fun log(message: String, level: LogLevel = LogLevel.INFO) {
        Log.println(level.priority, TAG, message)
    }

    fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /**
     * The message is built only when it is logged.
     */
    fun appxLog(level: LogLevel, message: () -> String) {
        log(message(), level)
    }

    fun appXConnectLog(level: LogLevel, message: String) {
        log(message, level)
    }

    fun d(message: String) = log(message, LogLevel.DEBUG)

    fun i(message: String) = log(message, LogLevel.INFO)

    fun e(message: String) = log(message, LogLevel.ERROR)

    /**
     * Extension form of log(throwable): the throwable logs itself at error priority with its stack
     * trace.
     */
    fun Throwable.logException() = log(this)
}

/**
 * File-level shortcuts for this package: log uses INFO, and the others use the level they name.
 */
internal fun log(message: String) = AppXConnectLog.log(message)

internal fun logDebug(message: String) = AppXConnectLog.d(message)

internal fun logInfo(message: String) = AppXConnectLog.i(message)

internal fun logError(message: String) = AppXConnectLog.e(message)
