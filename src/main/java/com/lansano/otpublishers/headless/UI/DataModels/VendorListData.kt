/*
 * Groups the settings for a vendor list screen into one immutable value. It holds nullable color
 * strings for the page, toggles, filters, buttons, chevron and back button, the required list,
 * search bar and confirm button property objects, and optional titles for the IAB and Google
 * vendor sections.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import androidx.appcompat.app.h0
import androidx.core.provider.f
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperties
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SearchBarProperty
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperty

/**
 * All color strings, both section titles, consentLabel and otPCUIProperty may be null, while
 * isGeneralVendorToggleEnabled and the other non-null properties must always be given.
 */
data class VendorListData(
    val pcBackgroundColor: String?,
    val vendorListUIProperty: VendorListUIProperty,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val dividerColor: String?,
    val toggleTrackColor: String?,
    val toggleThumbOnColor: String?,
    val toggleThumbOffColor: String?,
    val confirmMyChoiceProperty: ButtonProperties,
    val pcButtonTextColor: String?,
    val vlTitleTextProperty: f,
    val pcTextColor: String?,
    val isGeneralVendorToggleEnabled: Boolean,
    val searchBarProperty: SearchBarProperty,
    val iabVendorsTitle: String?,
    val googleVendorsTitle: String?,
    val consentLabel: String?,
    val backButtonColor: String?,
    val pcButtonColor: String?,
    val vlPageHeaderTitle: h0,
    val allowAllToggleTextProperty: f,
    val otPCUIProperty: PCUIProperty?,
    val rightChevronColor: String?
)
