/*
 * Recolors a tab's custom TextView when the selection changes: the primary text color for the
 * selected tab and the secondary one for the unselected tab. It also passes the selected tab's
 * title to the callback. The callback fires only for tabs whose custom view is a TextView, and
 * reselecting a tab does nothing.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.drarerex.android.radio10gold.R

class TabTextColorListener(val listener: TabTitleCallback) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        (tab.customView as? TextView)?.let { textView ->
            textView.setTextColor(
                ContextCompat.getColor(
                    tab.view.context,
                    R.color.primary_text_1
                )
            )
            listener.onTitleSelected(textView.text.toString())
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        (tab.customView as? TextView)?.setTextColor(
            ContextCompat.getColor(
                tab.view.context,
                R.color.secondary_text_1
            )
        )
    }

}
