/*
 * Reads the stored developer option from SharedPreferences and emits it once, wrapped as
 * SelectedOption.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase

import android.content.SharedPreferences
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class LoadSelectedOptionUseCase(
    private val sharedPreferences: SharedPreferences
) :
    UseCase<Any, DevOptionState> {
    override fun execute(params: Any): Observable<DevOptionState> {

        // The value is read as soon as execute is called, not on subscription. With no stored key
        // the default 0 comes back, so a fresh install yields SelectedOption(0).
        val selectedOption = sharedPreferences.getInt("environment_index_key", 0)
        return Observable.just<DevOptionState>(DevOptionState.SelectedOption(selectedOption))
            .onErrorReturnItem(DevOptionState.LoadingOption)
    }
}
