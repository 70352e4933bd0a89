/*
 * Two mappers turn Apollo responses into OverviewCollectionModel, one for RootScreenPageDataQuery
 * and one for RootScreenOverviewDataQuery. Both check GraphQL errors before data, so a response
 * carrying both data and errors still fails with ROOT_SCREEN_REPOSITORY_HAS_ERRORS; only an
 * error-free response without data gives ROOT_SCREEN_REPOSITORY_NO_DATA.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.functions.Function

internal object OverviewResponseMapper : Function<ApolloResponse<RootScreenPageDataQuery.Data>, OverviewCollectionModel> {

    override fun apply(response: ApolloResponse<RootScreenPageDataQuery.Data>): OverviewCollectionModel {
        if (response.hasErrors()) {
            val code = AppXErrorCode.ROOT_SCREEN_REPOSITORY_HAS_ERRORS
            // Errors sharing a message are kept once: messages A, A, B give two entries, joined
            // with joinToString's default comma-and-space separator.
            val details = response.errors?.distinctBy { it.message }?.joinToString(
                transform = ResponseDataExtractor.instance)
            throw AppXError(code, details)
        }
        val data = response.data ?: throw AppXError(AppXErrorCode.ROOT_SCREEN_REPOSITORY_NO_DATA, null)
        val model = OverviewCollectionModel(data)
        return model
    }
}

/**
 * Same checks as above, but each error is turned into text by ErrorMessageMapper.
 */
object OverviewDataResponseMapper :
    Function<ApolloResponse<RootScreenOverviewDataQuery.Data>, OverviewCollectionModel> {
    override fun apply(response: ApolloResponse<RootScreenOverviewDataQuery.Data>): OverviewCollectionModel {
        if (response.hasErrors()) {
            // Each distinct error message is reported once
            throw AppXError(
                AppXErrorCode.ROOT_SCREEN_REPOSITORY_HAS_ERRORS,
                response.errors?.distinctBy { it.message }?.joinToString(transform = ErrorMessageMapper)
            )
        }
        val overviewData = response.data
            ?: throw AppXError(AppXErrorCode.ROOT_SCREEN_REPOSITORY_NO_DATA, null)
        return OverviewCollectionModel(overviewData)
    }
}
