/*
 * Holds a loading list screen's root ConstraintLayout, its progress bar and its RecyclerView, all
 * passed to the constructor; no lookup or null check happens in this class, so callers provide the
 * views.
 */
package com.drarerex.android.radio10gold.databinding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LoadingListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public LoadingListBinding(ConstraintLayout rootView, ProgressBar progressBar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
