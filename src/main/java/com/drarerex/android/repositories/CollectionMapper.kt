/*
 * Turns a station playout-and-schedule response into a pair of the station's first schedule and
 * its playouts. GraphQL errors throw COLLECTION_REPOSITORY_HAS_ERRORS, but missing data never
 * throws and yields a null schedule and an empty list instead.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.functions.Function

internal object CollectionMapper : Function<Any, Any> {
    override fun apply(response: Any): Pair<ScheduleModel?, List<PlayoutModel>> {
        response as ApolloResponse<*>

        if (response.hasErrors()) {
            // Each error is joined through its toString with ", ", and duplicates are kept.
            throw AppXError(
                code = AppXErrorCode.COLLECTION_REPOSITORY_HAS_ERRORS,
                message = response.errors?.joinToString()
            )
        }

        val data = response.data as StationPlayoutAndScheduleQuery.Data?

        val schedule = data?.station?.schedules?.firstOrNull()?.scheduleModelV2?.let {
            ScheduleModel(it)
        }

        // Null entries and entries without the playout fragment are dropped, so [p1, null, p2
        // lacking playoutModelV2] gives one PlayoutModel.
        val playouts = data?.station?.getPlayouts?.playouts
            ?.mapNotNull { it?.playoutModelV2 }
            ?.map { PlayoutModel(it) }
            ?: emptyList()

        return Pair(schedule, playouts)
    }
}
