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

  /**
   * Only rootView is kept. recyclerView and separator are accepted and then dropped.
   */
  public PodcastPageBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      TextView separator) {
    this.rootView = rootView;
  }
}
