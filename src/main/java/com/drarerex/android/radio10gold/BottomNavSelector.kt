/*
 * Selects the bottom navigation tab mapped to an Int index and returns Unit; a non-Int input or an
 * absent entry throws.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.constants.NavigationTabMap
import io.reactivex.rxjava3.functions.Function

class BottomNavSelector(val activity: MainActivity) : Function<Any, Any> {
    override fun apply(i: Any): Any = activity.viewBinding.bottomNavigation.setSelectedItemId(
        NavigationTabMap.navigationTabs[i as Int]!!.first
    )
}
