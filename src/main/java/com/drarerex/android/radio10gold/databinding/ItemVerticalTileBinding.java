/*
 * Inflates a show tile and binds its root plus seven child views. inflate collects them into one
 * array with the root at slot 0, and the private constructor casts each slot in a fixed order, so
 * the array and the constructor must agree.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Binding of item_vertical_tile, a show tile; inflate finds every view or throws naming the
 * missing one.
 */
public final class ItemVerticalTileBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ConstraintLayout showTile;
   public final View showTileBackground;
   public final ImageView showTilePersonImage;
   public final ImageView showTileWhiteLogo;
   public final TextView showTileIndicator;
   public final TextView showTileName;
   public final TextView showTileDuration;

   /**
    * Slot 0 is the root and slot k holds ids[k - 1]; showTileBackground stays a plain View, so any
    * view type is accepted there.
    */
   private ItemVerticalTileBinding(View[] v) {
      rootView = (ConstraintLayout) v[0];
      showTile = (ConstraintLayout) v[1];
      showTileBackground = v[2];
      showTilePersonImage = (ImageView) v[3];
      showTileWhiteLogo = (ImageView) v[4];
      showTileIndicator = (TextView) v[5];
      showTileName = (TextView) v[6];
      showTileDuration = (TextView) v[7];
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ItemVerticalTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_vertical_tile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      int[] ids = {R.id.showTile, R.id.showTileBackground, R.id.showTilePersonImage, R.id.showTileWhiteLogo,
            R.id.showTileIndicator, R.id.showTileName, R.id.showTileDuration};
      // The array has one slot more than ids, for the root: seven ids give eight slots, and
      // showTileName, ids[5], lands in views[6].
      View[] views = new View[ids.length + 1];
      views[0] = root;
      for (int i = 0; i < ids.length; i++) {
         views[i + 1] = ViewBindings.findChildViewById(root, ids[i]);
         if (views[i + 1] == null) {
            // The name comes from ids[i], not from the shifted views index, so the reported id is
            // the one that failed.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
         }
      }
      return new ItemVerticalTileBinding(views);
   }
}
