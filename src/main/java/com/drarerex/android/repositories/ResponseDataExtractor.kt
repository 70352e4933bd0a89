package com.drarerex.android.repositories

class ResponseDataExtractor {
    companion object {
        /**
         * Function that takes an Apollo response and returns its a field; kept as a reusable
         * lambda.
         */
        val instance = { response: com.apollographql.apollo3.api.r -> response.a }
    }
}
