/*
 * Dispose callback for the playout subscription that only logs the teardown, tagged with the slug.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Action

class PlayoutDisposeAction(val owner: AppXPlayerManager, val slug: String): Action {
    override fun run() {
        owner.log("subscribeToPlayoutChanges() | Disposed the playout subscription observable for: $slug")
    }
}
