/*
 * Holds the settings for an SDK list screen in one immutable value. It has nullable color strings
 * for the toggles, filters and divider, required texts and search bar settings, and SDK list and
 * optional PC UI property objects.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import androidx.core.provider.f
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SDKListUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SearchBarProperty

/**
 * showSdkDescription is the only flag here, and otPCUIProperty is the only property object that
 * may be null.
 */
data class SDKListData(
    val showSdkDescription: Boolean,
    val backButtonColor: String?,
    val backgroundColor: String?,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val dividerColor: String?,
    val toggleThumbColorOn: String?,
    val toggleThumbColorOff: String?,
    val toggleTrackColor: String?,
    val consentLabel: String,
    val summaryTitle: f,
    val summaryDescription: f,
    val searchBarProperty: SearchBarProperty,
    val allowAllToggleTextProperty: f,
    val otSdkListUIProperty: SDKListUIProperty,
    val otPCUIProperty: PCUIProperty?,
)
