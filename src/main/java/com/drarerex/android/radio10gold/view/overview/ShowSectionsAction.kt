package com.drarerex.android.radio10gold.view.overview

import android.view.View
import com.drarerex.android.radio10gold.databinding.RecyclerListBinding

/**
 * The delayed follow-up once new sections are set: redraws them, restores the saved scroll
 * position if there is one, and shows the list again.
 */
class ShowSectionsAction(private val fragment: OverviewFragment, private val binding: RecyclerListBinding) : Runnable {
    override fun run() {
        // The adapter is told of the new sections before the scroll position is restored.
        fragment.overviewAdapter.notifyDataSetChanged()
        // With no saved state, the list keeps its current scroll.
        fragment.viewModel.savedState?.let { binding.recyclerView.layoutManager?.onRestoreInstanceState(it) }
        // The list is shown only after it has been redrawn and scrolled.
        binding.recyclerView.visibility = View.VISIBLE
    }
}
