/*
 * Builds a banner preference view model and returns text colors from its banner config. The nested
 * factory picks the preference source: when the c0.h check passes, it wraps the stored preferences
 * in UserPreferences with the active profile id. It also creates a new SDK when none is given.
 * Callers then fill configLiveData before asking for title or description colors.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.activity.c0
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lansano.otpublishers.headless.Internal.Preferences.UserPreferences
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.BannerData

class PreferenceViewModel(
    application: Application,
    val sdk: OTPublishersHeadlessSDK,
    val preferences: SharedPreferences
) : AndroidViewModel(application) {

    class PreferenceViewModelFactory(
        val application: Application,
        val sdk: OTPublishersHeadlessSDK?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val sharedPreferences =
                this.application.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
            // This names the same file as sharedPreferences, because the concatenation gives the
            // identical string; only the multi-profile flag is read from it.
            val userPreferenceSharedPreferences =
                this.application.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
            // With multiple profiles enabled, preferences are read through the active profile
            val userPreferences =
                if (c0.h(false, userPreferenceSharedPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    UserPreferences(application, sharedPreferences, profileId)
                } else {
                    sharedPreferences
                }

            // A null sdk is replaced by a new instance built from the application.
            val mSdk = sdk ?: OTPublishersHeadlessSDK(application)
            // Returns a PreferenceViewModel for whatever modelClass is requested; the cast is
            // unchecked.
            return PreferenceViewModel(application, sdk = mSdk, preferences = userPreferences) as T
        }
    }

    val configLiveData = MutableLiveData<BannerData?>()
    /**
     * This is the same object as configLiveData, not a separate copy, so a write through either
     * one is seen through both.
     */
    val publicConfigLiveData = configLiveData

    /**
     * Uses the title property's c value and falls back to the banner textColor when that value is
     * null or empty; the result is null when both are missing.
     */
    fun getTitleText(): String? {
        val titleText = configLiveData.value?.otBannerUIProperty?.titleProperty?.c ?: ""
        if (titleText.isEmpty()) {
            return configLiveData.value?.textColor
        }
        return titleText
    }

    fun getDescriptionText(): String? {
        // An empty description color falls back to the banner text color.
        val descriptionText = configLiveData.value?.otBannerUIProperty?.descriptionProperty?.getTextColor() ?: ""
        if (descriptionText.isEmpty()) {
            return configLiveData.value?.textColor
        }
        return descriptionText
    }

}
