/*
 * Persists the chosen developer option under the same key that LoadSelectedOptionUseCase reads,
 * then emits DefaultOption once.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase

import android.content.SharedPreferences
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class SaveSelectedOptionUseCase(private val sharedPreferences: SharedPreferences):
        UseCase<Any, DevOptionState> {
    override fun execute(params: Any): Observable<DevOptionState> {
        // params must be an Int; any other type throws ClassCastException from execute before
        // anything is written.
        val selectedOption = params as Int
        // commit writes synchronously on the calling thread before the Observable is built, so the
        // value is saved even if nobody subscribes.
        sharedPreferences.edit().putInt("environment_index_key", selectedOption).commit()
        return Observable.just<DevOptionState>(DevOptionState.DefaultOption).onErrorReturnItem(DevOptionState.LoadingOption)
    }
}
