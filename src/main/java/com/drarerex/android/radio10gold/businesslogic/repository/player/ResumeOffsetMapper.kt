package com.drarerex.android.radio10gold.businesslogic.repository.player

import io.reactivex.rxjava3.functions.Function

internal class ResumeOffsetMapper(
    private val isLiveStream: Boolean,
    private val repository: PlaybackRepository,
) : Function<Number, Int> {

    override fun apply(t: Number): Int {
        // minutes is not used; the result depends only on isLiveStream.
        val minutes = t.toInt()
        // Live streams report offset 0; other content reports the connected player's current
        // position.
        return if (isLiveStream) {
            0
        } else repository.appXConnect.getPosition()
    }
}
