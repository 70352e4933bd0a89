/*
 * Names the two results, DONE and TIMEOUT, that a startup worker status can take.
 */
package com.drarerex.android.radio10gold.startup

enum class AppXStartupWorkerStatus {
    DONE,
    TIMEOUT
}
