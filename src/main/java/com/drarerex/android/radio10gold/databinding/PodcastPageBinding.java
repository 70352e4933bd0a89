package com.drarerex.android.radio10gold.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PodcastPageBinding implements androidx.viewbinding.a {
  public final ConstraintLayout rootView;

  /**
   * Only rootView is kept. recyclerView and separator are accepted and then dropped.
   */
  public PodcastPageBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      TextView separator) {
    this.rootView = rootView;
  }
}
