/*
 * Stores an emitted list as the activity's navigations and then moves to the next screen. The list
 * is set before the switch happens.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.repositories.models.collections_item.NavigationModel
import io.reactivex.rxjava3.functions.Function

class ListUpdateHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any) {
        val navigations = t as List<*>
        with(activity) {
            this.navigations = navigations as List<NavigationModel>
            switchToNextScreen()
        }
    }
}
