/*
 * Holds a progress subject, a refresh subject and a container of disposables, with a fixed
 * lifecycle. Setup creates fresh subjects, and reset completes them and disposes the container.
 * The subjects do not exist until setup runs, so setup has to come before the first reset.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.progress

import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.repositories.AppXProgressEventType
import com.drarerex.android.repositories.ProgressRepository
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class ProgressManager(repository: ProgressRepository): ProgressTracker, Loggable {

    override val logTag = "AppXProgressManager"

    /**
     * Public, so other code can emit or subscribe. Each setup replaces the instance, and a
     * subscriber still holding the old one keeps a subject that has already completed.
     */
    lateinit var progressSubject: PublishSubject<ClipModel?>
    lateinit var refreshSubject: PublishSubject<ClipModel?>
    val disposables = CompositeDisposable()

    override fun setup() {
        log("setup()")
        // The subjects are lateinit, so calling reset before setup throws
        // UninitializedPropertyAccessException.
        progressSubject = PublishSubject.create()
        refreshSubject = PublishSubject.create()
        log("setup() ================================================")
    }

    override fun updateProgress(itemFinished: GenericModel, appXProgressEventType: AppXProgressEventType, progress: Int) {
        log("progressUpdated() | Title: ${itemFinished.title} | Progress type: ${appXProgressEventType.value} | Progress: $progress")
        log("progressUpdate() | JWT Token was null, skipping progress update.")
    }

    override fun reset() {
        log("reset()")
        // After completion the subjects take no more events; setup makes new ones.
        progressSubject.onComplete()
        refreshSubject.onComplete()
        // Disposing a CompositeDisposable is final, and setup does not make a new one. After the
        // first reset, anything added to it is disposed straight away.
        disposables.dispose()
    }
}
