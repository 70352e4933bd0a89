/*
 * Maps each trigger to a one-item Observable of the ThemeSettings read at that moment from the use
 * case's ThemeManager.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.usecase

import com.drarerex.android.radio10gold.constants.ThemeSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SettingsFlatMapper(private val settingsUseCase: GetSettingsUseCase): Function<Unit, Observable<ThemeSettings>> {
    override fun apply(t: Unit): Observable<ThemeSettings> {
        return Observable.just(settingsUseCase.appXSettingsManager.getThemeSettings())
    }
}
