/*
 * Maps an Apollo GraphQL error to its plain message string.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Error

object ErrorMessageMapper : (Error) -> String {

    override operator fun invoke(error: Error): String = error.message
}
