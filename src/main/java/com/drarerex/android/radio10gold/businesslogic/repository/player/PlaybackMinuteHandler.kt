/*
 * Reacts to each elapsed playback minute of one station or clip model. At minute 0 it pushes the
 * model to the matching repository subject and records it as recently played through the
 * repository's DAO. Every minute above 0 is handed to PlaybackRepository.scheduleMilestone with
 * the model's live flag. At minute 1 it also fires a once-only analytics event guarded by a
 * shared-preferences flag. The three checks are independent, so minute 1 both schedules a
 * milestone and may fire the once-only event.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedGeneric
import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedType
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import timber.log.Timber

internal class PlaybackMinuteHandler(
    private val repository: PlaybackRepository,
    private val model: GenericModel,
) : Function1<Int, Unit> {

    override fun invoke(minute: Int) {
        // This is the start of playback; a model that is neither a StationModel nor a ClipModel is
        // pushed to no subject here.
        if (minute == 0) {
            when (model) {
                is StationModel -> {
                    repository.stationSubject.onNext(model)
                }
                is ClipModel -> {
                    /**
                     * Notify ClipModel observers when the playback starts
                     */
                    repository.clipSubject.onNext(model)
                }
            }
            /**
             * Store the played station or clip into a database
             */
            val dao = repository.roomRepository.recentGenericDao
            val type = when (model) {
                is StationModel -> RecentlyPlayedType.STATION
                is ClipModel -> RecentlyPlayedType.CLIP
                else -> RecentlyPlayedType.UNKNOWN
            }
            // Models of any other type are only logged and never stored.
            if (type == RecentlyPlayedType.UNKNOWN) {
                Timber.w("Only stations allowed for storing into a local database")
            } else {
                // The stored timestamp is Unix time in seconds, truncated to Int; for example,
                // 1,700,000,000,123 ms becomes 1,700,000,000.
                dao.recordPlayed(
                    model,
                    RecentlyPlayedGeneric(
                        (System.currentTimeMillis() / 1000).toInt(),
                        model.id,
                        model.slug,
                        type
                    )
                )
            }
        }
        // Negative minutes match none of these branches and do nothing.
        if (minute > 0) {
            repository.scheduleMilestone(minute, model.isLiveContent())
        }

        if (minute == 1) {
            val preferenceManager = repository.preferenceManager
            // The flag is written only after the event is tracked, and apply() persists it
            // asynchronously; once it is true, later minute-1 calls skip the event.
            if (!preferenceManager.sharedPreferences.getBoolean("first_live_stream_milestone_reached", false)) {
                val analytics = repository.analytics
                analytics.setState(DataStateKey.PLAYER_PLAYBACK_STATE, "milestone")
                analytics.trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.FIRST_MINUTE_OF_STREAM_ONCE_IN_LIFETIME)
                preferenceManager.sharedPreferences.edit().putBoolean("first_live_stream_milestone_reached", true).apply()
            }
        }
    }
}
