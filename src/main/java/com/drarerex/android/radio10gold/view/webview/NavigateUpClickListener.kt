/*
 * Navigates up from the clicked view's nav controller; a null view throws.
 */
package com.drarerex.android.radio10gold.view.webview

import android.view.View

import androidx.navigation.Navigation.findNavController

class NavigateUpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        findNavController(v!!).navigateUp()
    }
}
