package com.drarerex.android.radio10gold.view.settings.devoptions

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.LoadSelectedOptionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SaveSelectedOptionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SelectOptionUseCase
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel

/**
 * ViewModel for handling UI interactions
 * and logic for developer's options.
 *
 * @property initialStateUseCase Use case for retrieving
 * the initial state of a developer option.
 * @property selectOptionUseCase Use case for selecting a developer option.
 * @property restartAppUseCase    Use case for restarting the app.
 */
class DevOptionsViewModel(
    val initialStateUseCase: LoadSelectedOptionUseCase,
    private val selectOptionUseCase: SelectOptionUseCase,
    val restartAppUseCase: SaveSelectedOptionUseCase,
) : BaseViewModel<DevOptionState>() {
    /**
     * Plain mutable counter with no synchronization and no reset; nothing in this class reads or
     * changes it, so any use relies on callers keeping it consistent.
     */
    var requestCount = 0

    /** The environment row picked in the list; its state marks the row as selected. */
    fun selectOption(option: Int) = execute(selectOptionUseCase, option, DevOptionsStateObserver(this))
}
