/*
 * Pairs a settings use case with a base view model whose state type is ThemeSettingState, and adds
 * no members of its own.
 */
package com.drarerex.android.radio10gold.view.settings

import com.drarerex.android.radio10gold.businesslogic.repository.settings.ThemeSettingState
import com.drarerex.android.radio10gold.businesslogic.repository.settings.usecase.GetSettingsUseCase
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel

class SettingsViewModel(val useCase: GetSettingsUseCase) :
  BaseViewModel<ThemeSettingState>() {
}
