/*
 * States for the developer option picker: loading, default, or a selected integer option.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions

sealed class DevOptionState {
    object LoadingOption : DevOptionState()
    object DefaultOption : DevOptionState()
    data class SelectedOption(val selectedOption: Int) : DevOptionState()
}
