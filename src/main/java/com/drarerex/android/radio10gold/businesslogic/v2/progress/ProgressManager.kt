package com.drarerex.android.radio10gold.businesslogic.v2.progress

import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.repositories.AppXProgressEventType
import com.drarerex.android.repositories.ProgressRepository
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * The repository is a plain constructor parameter and is not kept as a property.
 */
class ProgressManager(repository: ProgressRepository): ProgressTracker, Loggable {

    override val logTag = "AppXProgressManager"

    lateinit var progressSubject: io.reactivex.rxjava3.subjects.b<ClipModel?>
    lateinit var refreshSubject: io.reactivex.rxjava3.subjects.b<ClipModel?>
    val disposables = io.reactivex.rxjava3.disposables.a()

    override fun setup3() {
        d("setup()")
        // The subjects are lateinit, so calling reset before setup3 throws
        // UninitializedPropertyAccessException.
        progressSubject = io.reactivex.rxjava3.subjects.b()
        refreshSubject = io.reactivex.rxjava3.subjects.b()
        d("setup() ================================================")
    }

    override fun updateProgress(itemFinished: GenericModel, appXProgressEventType: AppXProgressEventType, progress: Int) {
        d("progressUpdated() | Title: ${itemFinished.title} | Progress type: ${appXProgressEventType.value} | Progress: $progress")
        // Both log lines always run and nothing is sent to the repository.
        d("progressUpdate() | JWT Token was null, skipping progress update.")
    }

    override fun reset() {
        d("reset()")
        // After completion the subjects take no more events; setup3 makes new ones.
        progressSubject.onComplete()
        refreshSubject.onComplete()
        // The composite is a val, and once disposed it disposes anything added to it later.
        disposables.dispose()
    }
}
