/*
 * Wraps a station reference's external embed details, taken from StationModelV2 data.
 */
package com.drarerex.android.repositories.models.properties

import com.drarerex.android.repositories.fragment.StationModelV2

data class StationReferencesModel(
    val externalEmbed: ExternalEmbedModel?,
) {
    /**
     * A null reference or missing embed still yields a non-null ExternalEmbedModel whose two
     * fields are null.
     */
    constructor(
        reference: StationModelV2.StationReference?
    ) : this(
        externalEmbed = ExternalEmbedModel(
            embedId = reference?.onExternalEmbed?.embedId,
            embedType = reference?.onExternalEmbed?.embedType
        )
    )
}
