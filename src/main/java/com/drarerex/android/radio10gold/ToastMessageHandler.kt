/*
 * Casts each emitted value to a ToastMessage and shows its text and type through the activity's
 * toast utility.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import io.reactivex.rxjava3.functions.Function

class ToastMessageHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any) {
        val toastMessage = t as ToastMessage
        with(activity) {
            toastUtils.show(toastMessage.message, toastMessage.type)
        }
    }
}
