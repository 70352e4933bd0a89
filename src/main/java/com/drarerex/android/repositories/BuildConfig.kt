package com.drarerex.android.repositories

/**
 * The build constants that the Android build generates for the data-layer module; this is a debug
 * build.
 */
object BuildConfig {
    /**
     * This is a compile-time constant, so code that branches on it is fixed at build time.
     */
    const val DEBUG = true
}
