package com.drarerex.android.radio10gold.utils.extensions

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BackStackNavigationListener(val isOnFirstFragment: Ref.BooleanRef, val fragmentManager: FragmentManager, val tag: String?
, val bottomNavigationView: BottomNavigationView, val selectedItemId: Int, val selectedNavController: MutableLiveData<NavController>) :
    FragmentManager.OnBackStackChangedListener {
    /**
     * When not on the first tab and no back stack entry is named after it, the first tab is
     * reselected.
     */
    override fun onBackStackChanged() {
        if (!isOnFirstFragment.element) {
            // tag must be non-null whenever the user is off the first tab.
            val firstFragmentTag = tag!!
            if ((0 until fragmentManager.backStackEntryCount).none {
                        fragmentManager.getBackStackEntryAt(it).name == firstFragmentTag }) {
                // The first tab's entry is no longer on the back stack: reselect the first tab
                bottomNavigationView.selectedItemId = selectedItemId
            }
        }
        selectedNavController.value?.apply {
            // Navigates to the graph when there is no current destination.
            if (this.currentDestination == null) {
                this.navigate(graph.id, null)
            }
        }
    }
}
