/*
 * Switches bottom-navigation tabs between NavHostFragments that stay in the fragment manager and
 * are found by tags looked up from menu item ids. After a switch, the selected tag, the start-tab
 * flag and the active NavController are written to caller-owned Ref holders and LiveData. Every
 * path reports the overview slug whose index is the current tag parsed as an integer.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.util.SparseArray
import android.view.MenuItem
import androidx.core.util.forEach
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationBarView
import com.drarerex.android.radio10gold.SaveLastUsedItemFunction
import kotlin.jvm.internal.Ref
import com.drarerex.android.radio10gold.R

/**
 * Tags must be decimal strings that index overviewSlugs, because every branch parses
 * selectedItemTag as an Int; for example, tag "2" reports overviewSlugs[2], while a null or
 * non-numeric tag throws.
 */
class NavigationItemSelectListener(val fragmentManager: FragmentManager, val onBottomNavigationTrack:
SaveLastUsedItemFunction, val overviewSlugs: List<String>, val selectedItemTag: Ref.ObjectRef<String?>, val
graphIdToTagMap: SparseArray<String>, val startTag: String, val isOnFirstFragment: Ref.BooleanRef, val
selectedNavController: MutableLiveData<NavController>) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when {
            fragmentManager.isStateSaved -> {
                // When the fragment manager's state is saved no tab switch happens; the current tab is only
                // reported and the selection is refused.
                onBottomNavigationTrack(overviewSlugs[Integer.parseInt(selectedItemTag.element as String)])
                false
            }
            else -> {
                val newlySelectedItemTag = graphIdToTagMap.get(item.itemId)
                // Reselecting the tab that is already showing only reports it and returns false.
                if (selectedItemTag.element != newlySelectedItemTag) {
                    // Pop everything above the first fragment (the "fixed start destination")
                    fragmentManager.popBackStack(startTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    // A host must already be registered under the new tag, as findOrAddNavHost
                    // does, or this cast fails.
                    val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

                    // Exclude the first tab
                    if (startTag != newlySelectedItemTag) {
                        fragmentManager.beginTransaction().apply {
                            setCustomAnimations(
                                R.anim.nav_default_enter_anim,
                                R.anim.nav_default_exit_anim,
                                R.anim.nav_default_pop_enter_anim,
                                R.anim.nav_default_pop_exit_anim
                            )
                            attach(selectedFragment)
                            setPrimaryNavigationFragment(selectedFragment)

                            // Detach the start fragment once for every other tab
                            graphIdToTagMap.forEach { _, fragmentTag ->
                                if (fragmentTag != newlySelectedItemTag) {
                                    detach(fragmentManager.findFragmentByTag(startTag)!!)
                                }
                            }

                            // Naming the entry startTag lets the inclusive pop on the next switch
                            // reverse this transaction and reattach the start tab.
                            addToBackStack(startTag)
                            setReorderingAllowed(true)
                            commit()
                        }
                    }
                    // The shared state is updated for every tab change; commit is asynchronous, so
                    // the fragments may still be switching when the NavController is published.
                    selectedItemTag.element = newlySelectedItemTag
                    isOnFirstFragment.element = selectedItemTag.element == startTag
                    selectedNavController.value = selectedFragment.navController

                    onBottomNavigationTrack(overviewSlugs[Integer.parseInt(selectedItemTag.element as String)])

                    true
                } else {
                    onBottomNavigationTrack(overviewSlugs[Integer.parseInt(selectedItemTag.element as String)])
                    false
                }

            }
        }
    }

}
