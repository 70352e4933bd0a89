package com.drarerex.android.radio10gold.view.player

import androidx.activity.e0
import com.drarerex.android.radio10gold.databinding.MainScreenBinding
import com.drarerex.android.radio10gold.R

class ProgressLabelAccessibilityUpdater(
    private val binding: MainScreenBinding
) : () -> Unit {
    /**
     * Only the accessibility description of the right progress label changes; its text stays as it
     * is.
     */
    override fun invoke() {
        e0.D(binding.expandedProgressBarRightLabel, R.string.descExpandedLiveLabel, null)
    }
}
