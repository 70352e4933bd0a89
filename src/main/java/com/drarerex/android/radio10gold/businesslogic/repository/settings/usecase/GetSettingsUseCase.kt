/*
 * Emits the current ThemeSettings at once and again each time ThemeManager reports a theme change.
 * Merging an initial Unit with themeChanges provides the first trigger, and SettingsFlatMapper
 * re-reads the settings for every trigger.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.usecase

import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.radio10gold.constants.ThemeSettings
import io.reactivex.rxjava3.core.Observable

class GetSettingsUseCase(val appXSettingsManager: ThemeManager) : UseCase<Unit, ThemeSettings> {
    override fun execute(params: Unit): Observable<ThemeSettings> {
        return Observable.merge(
            Observable.just(Unit),
            appXSettingsManager.themeChanges
        ).flatMap(SettingsFlatMapper(this))
    }
}
