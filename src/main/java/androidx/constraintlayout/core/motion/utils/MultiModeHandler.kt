/*
 * Acts as a Dagger factory whose result depends on mode: mode 8 returns the Context held by the
 * ContextModule passed as target, and other modes ignore target.
 */
package androidx.constraintlayout.core.motion.utils

import android.content.Context
import com.drarerex.android.radio10gold.di.ContextModule
import com.drarerex.android.repositories.OverviewCollectionRepository
import dagger.internal.Factory
import dagger.internal.Preconditions

class MultiModeHandler(var mode: Int, val target: Any?) : Factory<Any?> {

    /**
     * Any mode other than 8 builds a new repository on every call.
     */
    override fun get(): Any? {
        return when (mode) {
            8 -> {
                // In mode 8, a target that is not a ContextModule throws ClassCastException.
                val context: Context = (target as ContextModule).context
                Preconditions.checkNotNull(context)
                context
            }
            else -> OverviewCollectionRepository()
        }
    }
}
