/*
 * Holds the overview screen's use cases as constructor-injected public properties and extends
 * BaseViewModel with OverviewState as its state type, which is the updateState that
 * OverviewSuccessHandler calls. The class itself adds only two mutable fields for screen
 * bookkeeping.
 */
package com.drarerex.android.radio10gold.view.overview

import android.os.Parcelable
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationManagerUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationOverviewUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationUtilsUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewCollectionSecondaryUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewCollectionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.PlayoutSubscriptionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.ScheduleSubscriptionUseCase
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel

class OverviewViewModel(
        val rootScreenOverviewFetchDataUseCase: OverviewCollectionUseCase,
        val pageFetchDataUseCase: OverviewCollectionSecondaryUseCase,
        val openPodcastPageUseCase: NavigationUtilsUseCase,
        val openGenericModel: NavigationOverviewUseCase,
        val openPromotionPageUseCase: NavigationManagerUseCase,
        val playoutSubscriptionUseCase: PlayoutSubscriptionUseCase,
        val scheduleSubscriptionUseCase: ScheduleSubscriptionUseCase
): BaseViewModel<OverviewState>() {

    /**
     * Starts as an empty string; callers assign it, and nothing in this class reads or validates
     * it.
     */
    var currentPageKey = ""
    /**
     * Stays null until something stores a saved view state here; this class never clears it.
     */
    var savedState: Parcelable? = null
}
