/*
 * Emits the given option as SelectedOption without writing it to SharedPreferences.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class SelectOptionUseCase :
        UseCase<Any, DevOptionState> {
    override fun execute(params: Any): Observable<DevOptionState> {
        // Non-Int params throw ClassCastException from execute itself, not through the Observable.
        val option = params as Int
        return Observable.just<DevOptionState>(DevOptionState.SelectedOption(option))
            .onErrorReturnItem(DevOptionState.LoadingOption)
    }
}
