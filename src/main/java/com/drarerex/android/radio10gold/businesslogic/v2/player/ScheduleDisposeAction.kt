/*
 * Dispose callback for the schedule subscription that only logs the teardown, tagged with the
 * slug.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Action

class ScheduleDisposeAction(val owner: AppXPlayerManager, val slug: String): Action {
    override fun run() {
        owner.log("subscribeToScheduleChanges() | Disposed the schedule subscription observable for: $slug")
    }
}
