/*
 * Auto-plays a chosen queue index once the selection has stopped changing for a second. Callers
 * push indexes into selectedIndexSubject, and execute must be subscribed, because nothing happens
 * until the stream is subscribed. Each emission maps to Unit.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class SeekAutoPlayUseCase(private val appXPlayerManager: PlayerControls) : UseCase<Any, Any> {

    /**
     * Being a BehaviorSubject, it replays the latest index to a new subscriber, so an index pushed
     * before subscription is still acted on.
     */
    val selectedIndexSubject = BehaviorSubject.create<Int>()

    override fun execute(params: Any): Observable<Any> {
        return selectedIndexSubject
            .distinctUntilChanged()
            .debounce(1L, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val currentIndex = appXPlayerManager.volumeSubject.value
                // An index equal to the player's current value causes no skip, so the item already
                // active is not restarted.
                if (currentIndex != it) {
                    appXPlayerManager.skipTo(it)
                    appXPlayerManager.play()
                }
            }
    }




}
