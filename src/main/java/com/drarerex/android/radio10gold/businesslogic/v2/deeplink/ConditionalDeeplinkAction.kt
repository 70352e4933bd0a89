/*
 * An RxJava Action that clears the navigator's pending deeplink only when navigate is true;
 * otherwise run does nothing.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import io.reactivex.rxjava3.functions.Action

class ConditionalDeeplinkAction(
    private val navigator: DeeplinkManager,
    private val navigate: Boolean
) : Action {
    override fun run() {
        if (navigate) navigator.clearPendingDeeplink()
    }
}
