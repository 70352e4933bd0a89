package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a response into a model, throwing instead of returning partial data.
 */
object OverviewResponseMapper :
    Function<ApolloResponse<RootScreenOverviewDataQuery.Data>, OverviewCollectionModel> {
    override fun apply(response: ApolloResponse<RootScreenOverviewDataQuery.Data>): OverviewCollectionModel {
        // Errors win over data: a response with both errors and data still throws.
        if (response.hasErrors()) {
            // Each distinct error message is reported once
            throw AppXError(
                AppXErrorCode.ROOT_SCREEN_REPOSITORY_HAS_ERRORS,
                response.errors?.distinctBy { it.message }?.joinToString(transform = ErrorMessageMapper)
            )
        }
        // Null data without errors is reported with its own code and no message.
        val overviewData = response.data
            ?: throw AppXError(AppXErrorCode.ROOT_SCREEN_REPOSITORY_NO_DATA, null)
        return OverviewCollectionModel(overviewData)
    }
}
