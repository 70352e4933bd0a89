/*
 * A Room callback that deletes workspec rows in states 2, 3 or 5 whose retention ended more than
 * c0.a ago, taking the current time from the injected clock.
 */
package androidx.work.impl

import androidx.room.RoomDatabase

class c(clock: androidx.work.a) : RoomDatabase.b() {
    @JvmField
    val a: androidx.work.a = clock

    override fun a(db: androidx.sqlite.db.framework.c) {
        // Begin a transaction explicitly.
        db.u()
        try {
            val currentTimeMillis = a.currentTimeMillis()

            // Example: with the clock at 200,000,000 ms and c0.a at one day (86,400,000 ms), the
            // cutoff is 113,600,000. A row is deleted only if no dependent outside states 2, 3 and
            // 5 still lists it as prerequisite.
            db.w(
                "DELETE FROM workspec WHERE state IN (2, 3, 5) " +
                    "AND (last_enqueue_time + minimum_retention_duration) < " +
                    (currentTimeMillis - c0.a) +
                    " AND (SELECT COUNT(*)=0 FROM dependency WHERE" +
                    "     prerequisite_id=id AND" +
                    "     work_spec_id NOT IN" +
                    "         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))"
            )
            db.W()
        } finally {
            db.h0()
        }
    }
}
