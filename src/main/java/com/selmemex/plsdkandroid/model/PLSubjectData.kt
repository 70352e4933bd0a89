/*
 * Holds a subject's JSON fields, metadata and optional id, plus those fields converted to plain
 * values.
 */
package com.selmemex.plsdkandroid.model

import e.JsonMapConverter
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class PLSubjectData(
    val data: Map<String, JsonElement>,
    val metaData: MetaData?,
    val plId: String? = null
) {
    var dataMap = mutableMapOf<String, @Contextual Any>()
    /**
     * Replaces the empty map above; as a body property, dataMap is left out of the data class's
     * equals and hashCode.
     */
    init {
        // Make data a String, Any
        this.dataMap = JsonMapConverter().convert(this.data)
    }

}
