package com.drarerex.android.radio10gold.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pairs a root layout with its list; both are stored as given.
 */
public final class RecyclerListBinding implements androidx.viewbinding.a {
   public final ConstraintLayout rootView;
   public final RecyclerView recyclerView;

   public RecyclerListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }
}
