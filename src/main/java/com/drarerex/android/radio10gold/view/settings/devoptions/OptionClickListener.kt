/*
 * Forwards a click on a row to the adapter's selection callback with that row's position.
 */
package com.drarerex.android.radio10gold.view.settings.devoptions

import android.view.View

internal class OptionClickListener(val adapter: OptionsAdapter, val position: Int) :
  View.OnClickListener {

  override fun onClick(v: View) {
    adapter.onOptionSelected(position)
  }
}
