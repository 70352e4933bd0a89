package com.drarerex.android.repositories

class ResponseDataExtractor {
    companion object {
        /**
         * Function that takes an Apollo error and returns its message; kept as a reusable lambda.
         */
        val instance = { response: com.apollographql.apollo3.api.Error -> response.message }
    }
}
