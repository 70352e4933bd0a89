package com.drarerex.android.radio10gold.view.settings.devoptions

import android.view.View
import androidx.navigation.m0

internal class NavigateBackListener : View.OnClickListener {
  // Leaves the current destination via the view's navigation controller
  override fun onClick(v: View) {
    // Leaves the current destination using the NavController found from the clicked view.
    m0.a(v).n()
  }
}
