/*
 * Returns the NavHostFragment registered under the tag, or creates one for the graph with slug and
 * typeName as arguments and adds it to navHostContainer. Because commitNow runs synchronously, the
 * new host can be found by its tag as soon as this returns.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.drarerex.android.radio10gold.R

fun findOrAddNavHost(fragmentManager: FragmentManager, tag: String, navGraphId: Int, slug: String, typeName: String): NavHostFragment {
    return fragmentManager.findFragmentByTag(tag) as NavHostFragment? ?: run {
        val arguments = Bundle()
        arguments.putString("slug", slug)
        arguments.putString("typeName", typeName)

        val host = NavHostFragment.create(navGraphId, arguments)

        fragmentManager.beginTransaction().apply {
            add(R.id.navHostContainer, host, tag)
            commitNow()
        }
        host
    }
}
