package com.drarerex.android.radio10gold.databinding;

import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a scrolling screen with three buttons, an icon and a list; fields keep the constructor
 * order exactly, so argument order matters at call sites.
 */
public final class ScrollContentBinding implements ViewBinding {
   public final NestedScrollView rootView;

   @Override
   public NestedScrollView getRoot() {
      return rootView;
   }
   public final AppXButton primaryButton;
   public final ImageView iconImage;
   public final AppXButton secondaryButton;
   public final AppXButton tertiaryButton;
   public final RecyclerView recyclerView;

   public ScrollContentBinding(NestedScrollView rootView, AppXButton primaryButton, ImageView iconImage, AppXButton secondaryButton, AppXButton tertiaryButton, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.iconImage = iconImage;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.recyclerView = recyclerView;
   }
}
