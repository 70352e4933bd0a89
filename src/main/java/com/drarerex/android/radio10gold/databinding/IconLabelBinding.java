package com.drarerex.android.radio10gold.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root and item layout are separate arguments and may be the same view if a caller passes it
 * twice.
 */
public final class IconLabelBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
   public final ConstraintLayout itemLayout;
   public final AppCompatImageView iconImage;
   public final AppCompatTextView labelText;

   public IconLabelBinding(ConstraintLayout rootView, ConstraintLayout itemLayout, AppCompatImageView iconImage, AppCompatTextView labelText) {
      this.rootView = rootView;
      this.itemLayout = itemLayout;
      this.iconImage = iconImage;
      this.labelText = labelText;
   }
}
