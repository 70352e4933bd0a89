/*
 * Holds a constraint-layout root and its list, both passed in by the caller. There is no inflate
 * or bind here, so nothing checks that the list sits under the root.
 */
package com.drarerex.android.radio10gold.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
   public final RecyclerView recyclerView;

   public RecyclerListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }
}
