/*
 * Decoded vendor table, with one property per upper-case JSON key, each holding that vendor's
 * details.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every vendor is nullable with a null default, so a vendor key missing from the JSON decodes as
 * null rather than failing. Callers must null-check before reading any vendor.
 */
@Serializable
data class AppXTCFJSONVendor(@SerialName("FIREBASE") val firebase: AppXTCFVendor? = null,
                              @SerialName("MIXPANEL") val mixpanel: AppXTCFVendor? = null,
                              @SerialName("LEANPLUM") val leanplum: AppXTCFVendor? = null,
                              @SerialName("TEALIUM_APP") val tealium: AppXTCFVendor? = null,
                              @SerialName("TALPA_CONSENT") val talpaConsent: AppXTCFVendor? = null,
                              @SerialName("COMSCORE") val comscore: AppXTCFVendor? = null,
                              @SerialName("SCORECARD_RESEARCH") val scorecardResearch: AppXTCFVendor? = null,
                              @SerialName("ADJUST")  val adjust: AppXTCFVendor? = null,
                              @SerialName("SALESFORCE") val salesforce: AppXTCFVendor? = null)
