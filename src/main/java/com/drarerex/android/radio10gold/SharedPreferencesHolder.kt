/*
 * Wraps one SharedPreferences instance and exposes it unchanged as preferences.
 */
package com.drarerex.android.radio10gold

import android.content.SharedPreferences

class SharedPreferencesHolder(
    sharedPreference: SharedPreferences
) {
    val preferences = sharedPreference

}
