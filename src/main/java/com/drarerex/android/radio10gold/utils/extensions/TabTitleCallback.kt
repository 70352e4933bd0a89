/*
 * Receives the text of a newly selected tab's title view.
 */
package com.drarerex.android.radio10gold.utils.extensions

interface TabTitleCallback {
    fun onTitleSelected(title: String)
}
