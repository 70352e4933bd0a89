package com.drarerex.android.repositories.models

/**
 * Encapsulates an error identified by an [AppXErrorCode]
 *
 * @param message An optional message with further details of the error.
 */
data class AppXError(
        val code: AppXErrorCode,
        override val message: String?
): Throwable()
