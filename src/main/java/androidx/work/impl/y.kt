package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

/**
 * Token used to start or stop the work with the given id.
 */
class y(@JvmField val a: WorkGenerationalId)
