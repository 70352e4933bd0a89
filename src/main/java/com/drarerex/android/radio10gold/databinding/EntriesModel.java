/*
 * This binding only holds views handed to it: there is no inflate or bind here, so the caller must
 * look up every child and pass it in. The constructor's parameter order differs from the field
 * numbering. Swapping two TileLoadingBinding arguments still compiles, but it wires the wrong
 * tile.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of loading_sections_layout: thirteen placeholder tiles and three title bars, taken in
 * the order LoadingSectionsAdapter passes them (tile 1, tiles 10 to 13, tiles 2 to 9, titles).
 */
public final class EntriesModel implements ViewBinding {
   public final ConstraintLayout rootView;
   public final TileLoadingBinding tileView1, tileView2, tileView3, tileView4, tileView5, tileView6, tileView7,
         tileView8, tileView9, tileView10, tileView11, tileView12, tileView13;
   public final View titleView1, titleView2, titleView3;

   /**
    * Each argument is stored under the field with its own number, whatever its position. For
    * example, the second argument lands in tileView10 and the seventh in tileView2.
    */
   public EntriesModel(ConstraintLayout rootView, TileLoadingBinding tileView1, TileLoadingBinding tileView10,
         TileLoadingBinding tileView11, TileLoadingBinding tileView12, TileLoadingBinding tileView13,
         TileLoadingBinding tileView2, TileLoadingBinding tileView3, TileLoadingBinding tileView4,
         TileLoadingBinding tileView5, TileLoadingBinding tileView6, TileLoadingBinding tileView7,
         TileLoadingBinding tileView8, TileLoadingBinding tileView9, View titleView1, View titleView2, View titleView3) {
      this.rootView = rootView;
      this.tileView1 = tileView1;
      this.tileView2 = tileView2;
      this.tileView3 = tileView3;
      this.tileView4 = tileView4;
      this.tileView5 = tileView5;
      this.tileView6 = tileView6;
      this.tileView7 = tileView7;
      this.tileView8 = tileView8;
      this.tileView9 = tileView9;
      this.tileView10 = tileView10;
      this.tileView11 = tileView11;
      this.tileView12 = tileView12;
      this.tileView13 = tileView13;
      this.titleView1 = titleView1;
      this.titleView2 = titleView2;
      this.titleView3 = titleView3;
   }

   /**
    * Returns the root as passed in; nothing here checks that the tiles sit under it.
    */
   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
