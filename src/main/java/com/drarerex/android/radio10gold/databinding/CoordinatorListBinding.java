package com.drarerex.android.radio10gold.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root and the list; image, button and toolbar arguments are not stored.
 */
public final class CoordinatorListBinding implements ViewBinding {
   public final CoordinatorLayout rootView;

   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }
   public final RecyclerView recyclerView;

   public CoordinatorListBinding(CoordinatorLayout rootView, ImageView imageView, RecyclerView recyclerView, AppXButton primaryButton, Toolbar toolbar) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }
}
