/*
 * Inflates a station page and binds ten child views: the switcher container and its background, a
 * video view, airing and time texts, a cover image, three title texts and an AppXButton. inflate
 * gathers the views into an array in the order of its id list, throwing on the first missing id.
 * The public constructor call then casts each slot to its field's type.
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
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

/**
 * Binding of station_player_item.xml, a station page of the expanded player. videoPlayerView is
 * held as a View: it is only shown or hidden.
 */
public final class StationPlayerItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final ConstraintLayout rootPlayerSwitcherItem;
   public final View switcherBackground;
   /**
    * Typed as a plain View, so whatever view class the layout declares at R.id.videoPlayerView is
    * accepted without a cast.
    */
   public final View videoPlayerView;
   public final TextView expandedAiringIndicator;
   public final TextView expandedTimeIndicator;
   public final ImageView expandedStationCoverImage;
   public final TextView expandedTextLogo;
   public final TextView expandedThemeStationTitle;
   public final TextView expandedShowTitle;
   public final AppXButton expandedKijkLive;

   public StationPlayerItemBinding(ConstraintLayout rootView, ConstraintLayout rootPlayerSwitcherItem, View switcherBackground, View videoPlayerView, TextView expandedAiringIndicator, TextView expandedTimeIndicator, ImageView expandedStationCoverImage, TextView expandedTextLogo, TextView expandedThemeStationTitle, TextView expandedShowTitle, AppXButton expandedKijkLive) {
      this.rootView = rootView;
      this.rootPlayerSwitcherItem = rootPlayerSwitcherItem;
      this.switcherBackground = switcherBackground;
      this.videoPlayerView = videoPlayerView;
      this.expandedAiringIndicator = expandedAiringIndicator;
      this.expandedTimeIndicator = expandedTimeIndicator;
      this.expandedStationCoverImage = expandedStationCoverImage;
      this.expandedTextLogo = expandedTextLogo;
      this.expandedThemeStationTitle = expandedThemeStationTitle;
      this.expandedShowTitle = expandedShowTitle;
      this.expandedKijkLive = expandedKijkLive;
   }

   public static StationPlayerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.station_player_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Each id's index is its slot in views: rootPlayerSwitcherItem is 0, expandedTimeIndicator
      // is 4 and expandedKijkLive is 9. The constructor call below reads the slots by these
      // numbers, so reordering this list means reordering the casts too.
      int[] ids = {R.id.rootPlayerSwitcherItem, R.id.switcherBackground, R.id.videoPlayerView, R.id.expandedAiringIndicator, R.id.expandedTimeIndicator, R.id.expandedStationCoverImage, R.id.expandedTextLogo, R.id.expandedThemeStationTitle, R.id.expandedShowTitle, R.id.expandedKijkLive};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         if (views[i] == null) {
            // The message names ids[i]; for example, a missing expandedTextLogo stops the loop at
            // i = 6 and reports that id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // Slots 1 and 2 pass without a cast; any other slot holding the wrong view type throws a
      // ClassCastException here, after every id was found.
      return new StationPlayerItemBinding((ConstraintLayout) root,
            (ConstraintLayout) views[0],
            views[1],
            views[2],
            (TextView) views[3],
            (TextView) views[4],
            (ImageView) views[5],
            (TextView) views[6],
            (TextView) views[7],
            (TextView) views[8],
            (AppXButton) views[9]);
   }
}
