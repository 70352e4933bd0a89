package com.drarerex.android.radio10gold.utils.extensions

import android.util.SparseArray
import android.view.MenuItem
import androidx.core.util.forEach
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f0
import androidx.lifecycle.x
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.h
import com.google.android.material.navigation.NavigationBarView
import com.drarerex.android.radio10gold.SaveLastUsedItemFunction
import kotlin.jvm.internal.Ref
import com.drarerex.android.radio10gold.R

class NavigationItemSelectListener(val fragmentManager: FragmentManager, val onBottomNavigationTrack:
SaveLastUsedItemFunction, val overviewSlugs: List<String>, val selectedItemTag: Ref.ObjectRef<Any?>, val
graphIdToTagMap: SparseArray<String>, val startTag: String, val isOnFirstFragment: Ref.BooleanRef, val
selectedNavController: x<h>) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when {
            fragmentManager.K() -> {
                // When FragmentManager.K() is true no tab switch happens; the current tab is only
                // reported and the selection is refused.
                onBottomNavigationTrack(overviewSlugs[Integer.parseInt(selectedItemTag.element as String)])
                false
            }
            else -> {
                val newlySelectedItemTag = graphIdToTagMap.get(item.itemId)
                // Reselecting the current tab only reports it and returns false.
                if (selectedItemTag.element != newlySelectedItemTag) {
                    // Pop everything above the first fragment (the "fixed start destination")
                    fragmentManager.v(
                        fragmentManager.o(
                            startTag,-1,
                            1
                        ), false
                    )
                    // Assumes a NavHostFragment already exists under the new tag; a missing one
                    // throws here.
                    val selectedFragment = fragmentManager.C(newlySelectedItemTag) as NavHostFragment

                    // Exclude the first tab
                    if (startTag != newlySelectedItemTag) {
                        androidx.fragment.app.a(fragmentManager).apply {
                            b = R.anim.nav_default_enter_anim
                            c = R.anim.nav_default_exit_anim
                            d = R.anim.nav_default_pop_enter_anim
                            e = R.anim.nav_default_pop_exit_anim
                            // The start fragment is detached once per other tab in the map and the
                            // transaction goes on the back stack under startTag, so back returns
                            // to the first tab.
                            b(f0.a(selectedFragment, 7))
                            l(selectedFragment)

                            // Detach the start fragment once for every other tab
                            graphIdToTagMap.forEach { _, fragmentTag ->
                                if (fragmentTag != newlySelectedItemTag) {
                                    i(fragmentManager.C(startTag)!!)
                                }
                            }

                            c(startTag)
                            p = true
                            g(false)
                        }
                    }
                    // The tag is updated before reporting, so overviewSlugs is indexed by the new
                    // tag, which must be a numeric string in range.
                    selectedItemTag.element = newlySelectedItemTag
                    isOnFirstFragment.element = selectedItemTag.element == startTag
                    selectedNavController.k(selectedFragment.x())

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
