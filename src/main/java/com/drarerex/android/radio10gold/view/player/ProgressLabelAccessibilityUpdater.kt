/*
 * A no-argument callback that sets the content description of the expanded progress bar's right
 * label to the expanded live label string, passing null as the extra argument.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.databinding.MainScreenBinding
import com.drarerex.android.radio10gold.R

class ProgressLabelAccessibilityUpdater(
    private val binding: MainScreenBinding
) : () -> Unit {
    override fun invoke() {
        ContentDescriptions.set(binding.expandedProgressBarRightLabel, R.string.descExpandedLiveLabel, null)
    }
}
