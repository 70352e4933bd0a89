/*
 * RxJava predicate that passes a number only if its Int value is in the repository's
 * milestoneMinutes; for example, 8 passes and 9 fails.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import io.reactivex.rxjava3.functions.Predicate

internal class MilestoneFilter(private val repository: PlaybackRepository) : Predicate<Number> {

    override fun test(t: Number): Boolean {
        return repository.milestoneMinutes.contains(t.toInt())
    }
}
