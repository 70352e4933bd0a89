/*
 * Holds a subject's consent strings, audit data and identifier, and turns them into a JSON request
 * body. getRequestBody gathers only the values that are set into a map keyed by Constants names,
 * converts it with JsonConverter, and writes it over the converted additional data, so on a shared
 * key these fields win.
 */
package com.selmemex.plsdkandroid.model

import e.Constants
import e.JsonConverter
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PMSubjectData(
    @SerialName("IABTCF_TCString") val IAB_TCString: String?,
    @SerialName("LR_TCString") val LR_TCString: String?,
    @SerialName("IABTCF_AddtlConsent") val IABTCF_AddtlConsent: String?,
    @SerialName("LR_auditId") val LR_auditId: String?,
    @SerialName("LR_TCF_configVersion") val LR_TCF_configVersion: Int?,
    @SerialName("LR_lastShownTime") val LR_lastShownTime: Long?,
    @Contextual @SerialName("identifyingValue") val identifyingValue: Any,
    @SerialName("identifyingField") val identifyingField: String
) {
    fun getRequestBody(additionalData: Map<String, Any?>?): Map<String, JsonElement> {
        val optionalParams = mutableMapOf<String, Any>()
        // Null, empty and whitespace-only strings are all left out of the body.
        if (!IAB_TCString.isNullOrBlank()) {
            optionalParams.put(Constants.Key.IAB_TC_STRING_KEY.value, IAB_TCString)
        }
        if (!LR_TCString.isNullOrBlank()) {
            optionalParams.put(Constants.Key.LR_TC_STRING_KEY.value, LR_TCString)
        }
        if (!IABTCF_AddtlConsent.isNullOrBlank()) {
            optionalParams.put(Constants.Key.IABTCF_ADDTLCONSENT_KEY.value, IABTCF_AddtlConsent)
        }
        if (!LR_auditId.isNullOrBlank()) {
            optionalParams.put(Constants.Key.LIVE_RAMP_AUDIT_ID_KEY.value, LR_auditId)
        }
        // -1 marks a value that was never set
        if (LR_TCF_configVersion != null && LR_TCF_configVersion != -1) {
            optionalParams.put(Constants.Key.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value, LR_TCF_configVersion)
        }
        if (LR_lastShownTime != null && LR_lastShownTime != -1L) {
            optionalParams.put(Constants.Key.LAST_INTERACTION_TIME_KEY.value, LR_lastShownTime)
        }

        // The pair is sent only when the field name is non-blank and the value is not a blank
        // String, so "email" with "" is dropped, while a non-String value such as 0 is kept.
        if (identifyingField.isNotBlank()) {
            if (!(identifyingValue is String && identifyingValue.isBlank())) {
                optionalParams.put(identifyingField, identifyingValue)
            }
        }

        val requestBody: MutableMap<String, JsonElement> =
            additionalData?.let { JsonConverter().toJsonMap(it) } ?: mutableMapOf()
        // putAll runs last, so a caller key that matches one of these keys is replaced.
        requestBody.putAll(JsonConverter().toJsonMap(optionalParams))
        return requestBody
    }
}
