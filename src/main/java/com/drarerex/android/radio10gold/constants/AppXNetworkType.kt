package com.drarerex.android.radio10gold.constants

/**
 * The kind of connection reported in the no-internet analytics event (by name).
 */
enum class AppXNetworkType {
    WIFI,
    MOBILE,
    /**
     * The name is sent to analytics, so renaming a value changes what is reported.
     */
    NO_NETWORK
}
