package com.drarerex.android.radio10gold.view.nointernet

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.drarerex.android.radio10gold.view.MainActivityView

/**
 * Retry on the no-internet screen: goes back to the screen that opened it; when MainActivity
 * opened it, MainActivity then tries again to move on to the next screen.
 */
class NoInternetRetryClickListener(private val fragment: NoInternetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The no-internet screen is left first; only then does MainActivity try again to move on.
        NavHostFragment.findNavController(fragment).navigateUp()
        // If the activity is not a MainActivityView, nothing more happens.
        if (fragment.fromMainActivity) {
            (fragment.activity as? MainActivityView)?.switchToNextScreen()
        }
    }
}
