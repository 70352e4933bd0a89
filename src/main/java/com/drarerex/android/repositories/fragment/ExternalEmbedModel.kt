/*
 * Holds an external embed as its id and type strings, both non-null.
 */
package com.drarerex.android.repositories.fragment

data class ExternalEmbedModel(
    val embedId: String,
    val embedType: String,
)
