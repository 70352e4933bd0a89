package com.drarerex.android.radio10gold.businesslogic.v2.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Listens to media volume changes, calculates if it has been changed since last
 * observed and if so, dispatches an action to [volumeDirectionSubject].
 */
class VolumeLevelReceiver(
	val context: Context,
	val appXPlayerManager: PlayerControls
) : BroadcastReceiver(), Loggable {

	/**
	 * Starting value for lastVolume. The first observed level above it counts as "up".
	 */
	companion object {
		const val INITIAL_LEVEL = 0
	}

	/**
	 * Tag passed to the Loggable log() calls made in this class.
	 */
	override val logTag: String get() {
		return "VolumeLevelChangedBroadcastReceiver"
	}

	/**
	 * Audio manager instance.
	 */
	val audioManager =
		context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

	/**
	 * Stores the last observed volume.
	 */
	var lastVolume = INITIAL_LEVEL

	/**
	 * Determines if volume direction change can be dispatched through [volumeDirectionSubject].
	 */
	var shouldDispatchEvent = false

	/**
	 * Holds CompositeDisposable object for disposal.
	 */
	val disposables = CompositeDisposable()

	/**
	 * Initial observable that is observed.
	 */
	val volumeChangeSubject = PublishSubject.create<Unit>()

	/**
	 * Subject for passing volume direction changes.
	 */
	val volumeDirectionSubject =
		PublishSubject.create<String>()

	/**
	 * Subscription of the volume change observation.
	 */
	var volumeDisposable: Disposable? = null

	/**
	 * Observe volume changes passing through [volumeChangeSubject]
	 * with a delay of one second.
	 */
	fun observeVolumeChanges2() {
		// Each call replaces the previous subscription, so at most one observation chain is active
		// at a time.
		log("observeVolumeChanges()")

		//Make sure the disposable is gone.
		if (volumeDisposable != null) {
			// Disposing first stops the old chain from reading and updating lastVolume alongside
			// the new one.
			volumeDisposable!!.dispose()
		}

		// The one-second delay on the main thread lets the volume settle before it is read. Each
		// received broadcast still produces its own delayed read.
		volumeDisposable = volumeChangeSubject
			.delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
			.map {
				// Volume is read after the delay, not when the broadcast arrives.
				val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				// With lastVolume 5, a read of 3 gives "down" and a read of 7 gives "up".
				val volumeDirection = when {
					lastVolume > streamVolume -> "down"
					lastVolume < streamVolume -> "up"
					else -> null
				}

				//Skipped when the volume level has not changed.
				volumeDirection?.let { direction ->
					//Only pass an action when playing or loading.
					if (shouldDispatchEvent) {
						log("observeVolumeChanges() | Dispatch")
						// Only "up" or "down" is sent. An unchanged level never reaches this line.
						volumeDirectionSubject.onNext(direction)
					} else {
						// lastVolume is still updated below, so a change made while dispatching is
						// off is not reported later.
						log("observeVolumeChanges() | Not dispatching, shouldDispatchEvent was false.")
					}

					//Update latest volume level.
					this.lastVolume = streamVolume
				} ?: Unit
			}
			.subscribe()
	}

	/**
	 * Follows the player's play state, so that volume changes are only dispatched while playing
	 * or loading, and starts listening for volume broadcasts.
	 */
	fun setup() {
		log("setup()")
		disposables.add(
			appXPlayerManager.connectionStateSubject
				.doOnSubscribe(VolumeSubscribeConsumer(this))
				.doOnNext(PlayStateConsumer(this))
				.doOnError(PlayStateErrorConsumer(this))
				.subscribe()
		)
		observeVolumeChanges2()
		context.registerReceiver(this, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
	}

	/**
	 * Stops following the play state and the volume broadcasts; setup() starts them again.
	 */
	fun dispose() {
		log("dispose()")
		disposables.clear()
		volumeDisposable?.dispose()
		context.unregisterReceiver(this)
	}

	/**
	 * Every broadcast is forwarded as a tick. Direction is worked out only when the delayed read
	 * happens.
	 */
	override fun onReceive(context: Context, intent: Intent) {
		log("onReceive()")
		// Emits nothing useful until observeVolumeChanges2 has subscribed, because PublishSubject
		// does not replay.
		volumeChangeSubject.onNext(Unit)
	}
}
