package com.drarerex.android.radio10gold.businesslogic.manager

import android.content.SharedPreferences

/**
 * Wrapper around the app's [SharedPreferences].
 */

class ProfileStore(val sharedPreferences: SharedPreferences) {

    /**
     * Method used to retrieve the value stored under the "profile_idfv" key or, when it is empty,
     * generate and store a new one of 31 random lowercase alphanumeric characters.
     */
    fun getOrCreateProfileIdfv(): String? {

        // A stored empty string counts as absent, so an empty ID is regenerated.
        return if (sharedPreferences.getString("profile_idfv", "") == "") {
            val charPool: CharRange = 'a'..'z'

            val alphaNumeric = charPool.plus('0'..'9')
            // The 36-symbol pool is drawn with the default Random, not a secure generator.
            val profileIdfv = (1..31).map {
                alphaNumeric.random()
            }.joinToString("")

            sharedPreferences.edit().putString(
                "profile_idfv", profileIdfv
            ).apply()
            // The fresh value is returned directly, since apply writes asynchronously.
            profileIdfv
        } else sharedPreferences.getString("profile_idfv", "")
    }
}
