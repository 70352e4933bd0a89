package com.selmemex.mobilesdk.model.tcfcommands

/**
 * Out of band
 *
 *
 * @property allowedVendors Allowed vendors
 * @property disclosedVendors Disclosed vendors
 */

data class OutOfBand(val allowedVendors: MutableMap<String, Boolean>, val disclosedVendors: MutableMap<String, Boolean>)
