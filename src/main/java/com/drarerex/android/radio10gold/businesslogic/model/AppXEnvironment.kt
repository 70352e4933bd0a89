/*
 * Describes an environment with a display name, two endpoint strings and a list of domain regex
 * strings.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * Only the regex list may be left out of the input, and it then defaults to empty.
 */
@Serializable
data class AppXEnvironment(
    val displayName: String,
    val endpoint: String,
    val awsEndpoint: String,
    val whitelistedDomainsRegex: List<String> = emptyList(),
)
