package androidx.work.impl

import java.util.concurrent.TimeUnit

/**
 * Constants used for pruning the work database.
 */

object c0 {
    /**
     * One day, 86,400,000 ms, on top of each row's minimum retention before pruning.
     */
    @JvmField
    val a: Long = TimeUnit.DAYS.toMillis(1)
}
