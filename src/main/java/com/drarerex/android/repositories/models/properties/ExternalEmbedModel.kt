/*
 * Holds an embed's id and type, both nullable, as plain data.
 */
package com.drarerex.android.repositories.models.properties

data class ExternalEmbedModel(
    val embedId: String?,
    val embedType: String?,
)
