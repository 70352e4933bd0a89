package com.drarerex.android.radio10gold.utils.extensions

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.x
import androidx.navigation.h
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BackStackNavigationListener(val isOnFirstFragment: Ref.BooleanRef, val fragmentManager: FragmentManager, val tag: String?
, val bottomNavigationView: BottomNavigationView, val selectedItemId: Int, val selectedNavController: x<h>) :
    FragmentManager.m {
    /**
     * When not on the first tab and no back stack entry is named after it, the first tab is
     * reselected.
     */
    override fun c() {
        if (!isOnFirstFragment.element) {
            // tag must be non-null whenever the user is off the first tab.
            val firstFragmentTag = tag!!
            if (fragmentManager.d?.none {
                        it.name == firstFragmentTag } ?: true) {
                // The first tab's entry is no longer on the back stack: reselect the first tab
                bottomNavigationView.selectedItemId = selectedItemId
            }
        }
        selectedNavController.d()?.apply {
            // Navigates to k_2 from i() when g() returns null.
            if (this.g() == null) {
                this.l(i().k_2, null)
            }
        }
    }
}
