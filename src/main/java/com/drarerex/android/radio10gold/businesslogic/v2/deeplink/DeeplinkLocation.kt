/*
 * Each location constant carries a lowercase string value in its value property.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

enum class DeeplinkLocation(val value: String) {
    PODCASTS("podcast"),
    OVERVIEW("overview"),
    PAGE("page")
}
