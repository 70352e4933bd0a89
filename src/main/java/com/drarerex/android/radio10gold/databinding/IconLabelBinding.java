/*
 * Inflates a promotion article tile and binds its inner layout, image and title. The required ids
 * are checked in a loop, and the views found are then cast by position into the constructor.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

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

   /**
    * Inflates promotion_article_item, a promotion article tile.
    */
   public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the tile itself is returned; when attachToParent is true it is
      // added to parent below, which then must be non-null.
      View root = inflater.inflate(R.layout.promotion_article_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Order matters: views[0], views[1] and views[2] are cast to ConstraintLayout,
      // AppCompatImageView and AppCompatTextView below. Reordering ids without reordering the
      // casts would throw ClassCastException.
      int[] ids = {R.id.promotionArticleLayout, R.id.promotionArticleImage, R.id.promotionArticleTitle};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Stops at the first missing id. For example, a tile without promotionArticleImage fails
         // before the title is looked up.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
         }
      }
      return new IconLabelBinding((ConstraintLayout) root, (ConstraintLayout) views[0], (AppCompatImageView) views[1], (AppCompatTextView) views[2]);
   }
}
