/*
 * One vendor entry whose consent status can change.
 */
package com.lansano.otpublishers.headless.UI.DataModels

/**
 * Because consentState is a var, an instance can be changed in place, which also changes its
 * equals and hashCode results.
 */
data class VendorItem(
    val id: String,
    val name: String,
    var consentState: ConsentStatus
)
