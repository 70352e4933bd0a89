/*
 * Process-wide settings used by HEOS devices: the HTTP description port and one shared HTTP
 * client.
 */
package com.drarerex.android.appx_connect.destinations.heos

import okhttp3.OkHttpClient

internal object HeosConfig {
    var port: Number? = null
    val httpClient = OkHttpClient()
}
