/*
 * Updates the receiver's dispatch flag from each play state emission.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.volume

import com.drarerex.android.appx_connect.AppXConnectPlayState
import io.reactivex.rxjava3.functions.Consumer

class PlayStateConsumer(val owner: VolumeLevelReceiver) :
	Consumer<Any> {
	override fun accept(t: Any) {
		val newPlayState = t as kotlin.Pair<*, *>
		owner.log("setup() | New play state received: $newPlayState")

		// Only PLAYING and LOADING allow volume events; every other state, including later ones,
		// clears the flag.
		owner.shouldDispatchEvent = when (newPlayState.first as AppXConnectPlayState) {
			AppXConnectPlayState.PLAYING -> true
			AppXConnectPlayState.LOADING -> true
			else -> false
		}
	}
}
