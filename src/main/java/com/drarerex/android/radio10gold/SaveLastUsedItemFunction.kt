/*
 * Saves the given tag under "last_used_item_menu" in the activity's shared preferences.
 * boundReceiver must be a MainActivity, or the cast throws. apply writes in the background.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore

class SaveLastUsedItemFunction(
    arity: Int,
    private val boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        val activity = boundReceiver as MainActivity
        val manager: ProfileStore = activity.sharedPreferencesManager
        manager.sharedPreferences.edit().putString("last_used_item_menu", tag).apply()
    }
}
