/*
 * Logs each schedule update, then passes it to the player's changeSchedule.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import com.drarerex.android.repositories.models.properties.PropertyModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.functions.Consumer

class ScheduleChangeConsumer<T : Any>(val player: AppXPlayerManager): Consumer<T> {
    override fun accept(t: T) {
        val newSchedule = t as PropertyModel
        player.log("subscribeToScheduleChanges() | New schedule received for: $newSchedule")
        // A value that is a property model but not a schedule model fails this cast after the log
        // line has already run.
        player.changeSchedule(newSchedule as ScheduleModel)
    }
}
