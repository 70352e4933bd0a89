/*
 * Bundles an error code and message with the player context the error came from.
 */
package com.drarerex.android.appx_connect.model

data class AppXConnectError (
    val errorCode: Int,
    val errorMessage: String,
    val context: AppXConnectErrorContext

)
