/*
 * Base for fragments that reach their host activity through a nullable listener, which is set on
 * attach and cleared on destroy.
 */
package com.drarerex.android.radio10gold.view

import android.content.Context
import androidx.fragment.app.Fragment
import timber.log.Timber

abstract class MainActivityFragment : Fragment() {

    var listener: MainActivityInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as MainActivityInterface
        } catch (e: Exception) {
            // If the host does not implement the interface, this only logs, and listener stays
            // null.
            Timber.e("Failed to cast to Main Activity Interface")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }
}
