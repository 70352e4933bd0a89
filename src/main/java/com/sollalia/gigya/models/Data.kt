/*
 * Holds optional profile id and telephone values, both defaulting to null.
 */
package com.sollalia.gigya.models

data class Data(
    var profile_id: String? = null,
    var profile_telephone: String? = null
)
