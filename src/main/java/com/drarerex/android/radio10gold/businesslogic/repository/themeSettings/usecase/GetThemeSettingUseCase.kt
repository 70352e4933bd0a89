/*
 * Emits the preferred theme as UserPreferredTheme on subscription and after each themeChanges
 * emission, reading ThemeManager afresh every time; params is ignored.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase

import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.ThemeSettingsState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class GetThemeSettingUseCase(private val appXSettingsManager: ThemeManager) : UseCase<Any, ThemeSettingsState> {
    override fun execute(params: Any): Observable<ThemeSettingsState> {
        // The leading Unit gives subscribers an initial value without waiting for a change.
        return Observable.merge(Observable.just(Unit), appXSettingsManager.themeChanges)
            .flatMap { Observable.just(ThemeSettingsState.UserPreferredTheme(appXSettingsManager.getThemeSettings())) }
    }
}
