package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore

class SaveLastUsedItemFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Unit> {
    /**
     * Stores the given value under "last_used_item_menu"; apply() writes it in the background
     * without blocking.
     */
    override fun invoke(p0: String) {
        val activity = boundReceiver as MainActivity
        val manager: ProfileStore = activity.sharedPreferencesManager
        manager.preferences.edit().putString("last_used_item_menu", p0).apply()
    }
}
