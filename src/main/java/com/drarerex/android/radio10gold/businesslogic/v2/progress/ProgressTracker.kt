package com.drarerex.android.radio10gold.businesslogic.v2.progress

import com.drarerex.android.repositories.AppXProgressEventType
import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * Progress reporting contract; setup must run before updateProgress or reset.
 */
interface ProgressTracker {
    fun setup()
    fun updateProgress(itemFinished: GenericModel, appXProgressEventType: AppXProgressEventType, progress: Int)
    fun reset()
}
