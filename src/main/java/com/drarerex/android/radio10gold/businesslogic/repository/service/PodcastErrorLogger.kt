/*
 * Error handler for loadPodcast and the non-overview branch of loadCollection. It logs only the
 * throwable's message through Timber.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.service

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object PodcastErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e("Error fetching navigation: %s", error.message)
    }
}
