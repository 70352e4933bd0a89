/*
 * Holds vendor-list theme and consent state for a selected vendor type and rebuilds that type's
 * consent list on demand. refreshConsentState reads selectedTypeLiveData and fetches the matching
 * vendor list from sdk, narrowing it by the chosen purposes when any are set. It runs the list
 * through the q0 helpers into that type's consents LiveData, then passes the JSON to vendorUtils
 * and recomputes allAcceptedLiveData. sdk, vendorUtils, language and styleId are plain vars, so
 * they must be set before refreshing or reading colors. When sdk is null, each branch ends with an
 * empty JSONObject.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.q0

import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceJsonUtils
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceStore
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.UI.DataModels.ConsentStatus
import com.lansano.otpublishers.headless.UI.DataModels.VendorItem
import com.lansano.otpublishers.headless.UI.DataModels.VendorListData

import org.json.JSONObject

class ThemeViewModel(
    application: Application,
    preferenceStore: PreferenceStore
) : AndroidViewModel(application) {
    val preferenceStore: PreferenceStore = preferenceStore
    /**
     * Only the value 11 changes the fallback color in getTextColor.
     */
    var styleId: Int = 0
    var sdk: OTPublishersHeadlessSDK? = null
    var vendorUtils: OTVendorUtils? = null
    var language: String = ""

    class ThemeViewModelFactory(val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ThemeViewModel(
                application,
                PreferenceStore(application)
            ) as T
        }
    }

    val themeLiveData = MutableLiveData<VendorListData?>()

    val selectedTypeLiveData = MutableLiveData("iab")
    val allAcceptedLiveData = MutableLiveData<Boolean>()

    /**
     * An empty purpose map means refreshConsentState applies no purpose filter for that type.
     */
    val iabPurposesLiveData: MutableLiveData<Map<String, String>> = MutableLiveData(mutableMapOf())
    val generalPurposesLiveData: MutableLiveData<Map<String, String>> = MutableLiveData(mutableMapOf())

    val iabConsentsLiveData: MutableLiveData<List<VendorItem>> = MutableLiveData()
    val googleConsentsLiveData: MutableLiveData<List<VendorItem>> = MutableLiveData()
    val generalConsentsLiveData: MutableLiveData<List<VendorItem>?> = MutableLiveData()

    fun getTextColor(): String? {
        // Falls back to a dark color for style 11 and white otherwise when no text color is set,
        // including an empty one.
        val textColor = (androidx.collection.c.c(themeLiveData) as VendorListData).pcTextColor ?: ""
        if (textColor.isEmpty()) {
            if (styleId == 11) {
                return "#2F2F2F"
            } else {
                return "#FFFFFF"
            }
        }
        return textColor
    }

    /**
     * The comparison ignores case, so "IAB" counts here, while refreshConsentState matches type
     * strings exactly.
     */
    fun isIabSelected(): Boolean =
        "iab".equals(androidx.collection.c.c(selectedTypeLiveData) as String, ignoreCase = true)

    fun refreshConsentState() {
        // A null or unknown type yields an empty JSONObject and leaves every consents LiveData
        // untouched.
        val selectedConsents = when (selectedTypeLiveData.value) {
            "iab" -> {
                val iabPurposes = androidx.collection.c.c(iabPurposesLiveData) as Map<String, String>
                // When purposes are set and vendorUtils is null, this is null, so the result is an
                // empty JSONObject even when sdk has a list.
                val iabVendorConsent = if (iabPurposes.isNotEmpty()) {
                    vendorUtils?.getVendorsByPurpose(iabPurposes, sdk?.getVendorListUI("iab"))
                } else {
                    sdk?.getVendorListUI("iab")
                }
                val consents = if (iabVendorConsent != null) {
                    q0.g(false, language, iabVendorConsent, iabVendorConsent)
                } else {
                    JSONObject()
                }
                iabConsentsLiveData.k(q0.f(consents, false))
                consents
            }
            "general" -> {
                val generalPurposes = androidx.collection.c.c(generalPurposesLiveData) as Map<String, String>
                val generalVendorConsent = if (generalPurposes.isNotEmpty()) {
                    // Unlike the iab branch, general filtering goes through PreferenceJsonUtils
                    // and does not depend on vendorUtils.
                    PreferenceJsonUtils.filterVendorsByPurpose(generalPurposes, sdk?.getVendorListUI("general"))
                } else {
                    sdk?.getVendorListUI("general")
                }
                val consents = if (generalVendorConsent != null) {
                    q0.g(true, language, generalVendorConsent, generalVendorConsent)
                } else {
                    JSONObject()
                }
                generalConsentsLiveData.k(q0.f(consents, true))
                consents
            }
            "google" -> {
                // Google vendors get no purpose filter.
                val googleVendorConsent = sdk?.getVendorListUI("google")
                val consents = if (googleVendorConsent != null) {
                    q0.g(false, language, googleVendorConsent, googleVendorConsent)
                } else {
                    JSONObject()
                }
                googleConsentsLiveData.k(q0.f(consents, false))
                consents
            }
            else -> JSONObject()
        }
        // This whole step is skipped when no type is selected.
        selectedTypeLiveData.value?.let {
            vendorUtils?.setFilteredList(it, selectedConsents, true)
            // Any type other than google or general reads the iab list, even when the iab list was
            // not refreshed above. allAccepted is the negation of "any item is Deny", so an empty
            // list gives true and a null list gives null.
            val consents = when (it) {
                "google" -> googleConsentsLiveData.value
                "general" -> generalConsentsLiveData.value
                else -> iabConsentsLiveData.value
            };
            // All accepted when no item is denied
            allAcceptedLiveData.k(consents?.any { item ->
                item.consentState == ConsentStatus.Deny;
            }?.not());
        }
    }
}
