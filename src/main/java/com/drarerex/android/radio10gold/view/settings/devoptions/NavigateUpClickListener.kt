package com.drarerex.android.radio10gold.view.settings.devoptions

import android.view.View
import androidx.navigation.Navigation

/**
 * A click listener in the developer's options menu
 * that navigates back from the current screen.
 */
class NavigateUpClickListener : View.OnClickListener {
    /**
     * Handles the click event.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // Pops the back stack of the navigation controller found from the clicked view, so the
        // view must sit inside a navigation host.
        Navigation.findNavController(view).navigateUp()
    }
}
