/*
 * Logs, through the owner, when the play state subscription starts; the given Disposable is
 * ignored.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.volume

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class VolumeSubscribeConsumer(val owner: VolumeLevelReceiver) :
	Consumer<Disposable> {
	override fun accept(t: Disposable) {
		owner.log("setup() | Subscribed to play state changes.")
	}
}
