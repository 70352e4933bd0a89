/*
 * Binds the twelve views of flat_tile through one array. inflate puts the root at index 0 and each
 * looked-up child after it, in the order of the ids table. The private constructor then casts each
 * slot to its field's type. The ids table and the constructor's indices must change together, or
 * views land in the wrong fields or casts fail.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.ProgressBarComponent;

/**
 * Binding of flat_tile, a list tile; inflate finds every view or throws naming the missing one.
 */
public final class FlatTileBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ConstraintLayout listTileContainer;
   public final TextView listTileNumber;
   public final ConstraintLayout flatContainer;
   public final ImageView listTileImage;
   public final ImageView stationCover;
   public final TextView squareTileName;
   public final TextView listTileHeader;
   public final TextView listTileTitle;
   public final TextView listTileSubtitle;
   public final ProgressBarComponent progressBar;
   public final ImageButton listTileShowMore;

   /**
    * Slot i+1 holds the view for ids[i]. For example, ids[0] (listTileContainer) lands in v[1],
    * and ids[10] (listTileShowMore) lands in v[11].
    */
   private FlatTileBinding(View[] v) {
      rootView = (ConstraintLayout) v[0];
      listTileContainer = (ConstraintLayout) v[1];
      listTileNumber = (TextView) v[2];
      flatContainer = (ConstraintLayout) v[3];
      listTileImage = (ImageView) v[4];
      stationCover = (ImageView) v[5];
      squareTileName = (TextView) v[6];
      listTileHeader = (TextView) v[7];
      listTileTitle = (TextView) v[8];
      listTileSubtitle = (TextView) v[9];
      progressBar = (ProgressBarComponent) v[10];
      listTileShowMore = (ImageButton) v[11];
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FlatTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is given only so the root gets its layout params; attaching happens below, and
      // only when asked.
      View root = inflater.inflate(R.layout.flat_tile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Eleven IDs. Adding a view means adding its ID here and a cast at the next index in the
      // constructor.
      int[] ids = {R.id.listTileContainer, R.id.listTileNumber, R.id.flatContainer, R.id.listTileImage,
            R.id.stationCover, R.id.squareTileName, R.id.listTileHeader, R.id.listTileTitle, R.id.listTileSubtitle,
            R.id.progressBar, R.id.listTileShowMore};
      // One extra slot for the root, so the array has twelve slots for eleven IDs.
      View[] views = new View[ids.length + 1];
      views[0] = root;
      for (int i = 0; i < ids.length; i++) {
         views[i + 1] = ViewBindings.findChildViewById(root, ids[i]);
         if (views[i + 1] == null) {
            // The first missing view ends the loop, so later IDs are never looked up.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
         }
      }
      return new FlatTileBinding(views);
   }
}
