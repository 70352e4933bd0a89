package com.drarerex.android.radio10gold

/**
 * The startup log lines of this process, shown by the developer options' logs screen.
 */
class StartupLog {
    private val logs = mutableListOf<String>()

    @Synchronized
    fun add(message: String) {
        logs.add(message)
    }

    /**
     * The list is returned as a copy, so a reader is unaffected by later calls to add.
     */
    @Synchronized
    fun loadLogs(): List<String>? = logs.toList()
}
