/*
 * Opens a schedule subscription for the station in params[0], using the profile string resource,
 * and maps each update through ScheduleChangeMapper. Work subscribes on the io scheduler and
 * updates are delivered on the Android main thread before mapping. Errors from the subscription
 * pass through unchanged, and no LoadingState is emitted.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import android.app.Application
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.repositories.SubscriptionFactory
import com.drarerex.android.repositories.util.SubscriptionType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.drarerex.android.radio10gold.R

class ScheduleSubscriptionUseCase(
    val subscriptionRepository:SubscriptionFactory,
    val application: Application
) : UseCase<List<String>, OverviewState>, Loggable {

    override val logTag: String
        get() = "AppXRepository"

    /**
     * params must hold at least two items: index 0 is read here, and index 1 later, in the mapper.
     */
    override fun execute(params: List<String>): Observable<OverviewState> {
        return subscriptionRepository.createSubscription(params[0],SubscriptionType.SCHEDULE, application.getString(
            R.string.profile)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ScheduleChangeMapper(this, params))
    }

}
