/*
 * Logs play state stream errors through the owner's logger; any non-Throwable value fails the
 * cast.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.volume

import io.reactivex.rxjava3.functions.Consumer

class PlayStateErrorConsumer(val owner: VolumeLevelReceiver) :
	Consumer<Any> {
	override fun accept(t: Any) {
		val cause = t as Throwable
		owner.log("setup() | There was an error with the play state change: $cause")
	}
}
