/*
 * Called with a string, it stores that value as the "profile_maid" profile attribute on the
 * identity of the SDK it was built with.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Sets value of custom [profileMaid] attribute.
 */

class ProfileMaidSetter(private val sdk: SFMCSdk) : (String) -> Unit {
    override fun invoke(profileMaid: String) {
        sdk.identity.setProfileAttribute("profile_maid", profileMaid)
    }
}
