/*
 * Holds a root ConstraintLayout, the RecyclerView lvSleepTimerList and the TextView
 * tvSleepTimerCancel exactly as passed to the constructor; there is no bind or inflate method, so
 * no lookups or missing-view checks happen here.
 */
package com.drarerex.android.radio10gold.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PodcastPageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final RecyclerView lvSleepTimerList;

  public final TextView tvSleepTimerCancel;

  public PodcastPageBinding(ConstraintLayout rootView, RecyclerView lvSleepTimerList,
      TextView tvSleepTimerCancel) {
    this.rootView = rootView;
    this.lvSleepTimerList = lvSleepTimerList;
    this.tvSleepTimerCancel = tvSleepTimerCancel;
  }
}
