/*
 * Binds an on-air show page: a title, an AppXButton, a cover image, time and airing texts, a
 * switcher container with its background, and an ExoPlayer PlayerView. inflate only inflates and
 * delegates to bind, so both paths check the same eight ids. bind passes each find result straight
 * into the public constructor with a cast.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

/**
 * Binding of on_air_show_player_item.xml, an on-air show page of the expanded player (the player
 * view and button variant that PlayerCardBinding once held beside large_tile).
 */
public final class OnAirShowPlayerItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final TextView expandedTitle;
   public final AppXButton expandedKijkLive;
   public final ImageView expandedOnAirCoverImage;
   public final TextView expandedTimeIndicator;
   public final TextView expandedAiringIndicator;
   public final ConstraintLayout rootPlayerSwitcherItem;
   public final View switcherBackground;
   public final PlayerView videoPlayerView;

   public OnAirShowPlayerItemBinding(ConstraintLayout rootView, TextView expandedTitle, AppXButton expandedKijkLive, ImageView expandedOnAirCoverImage, TextView expandedTimeIndicator, TextView expandedAiringIndicator, ConstraintLayout rootPlayerSwitcherItem,
         View switcherBackground, PlayerView videoPlayerView) {
      this.rootView = rootView;
      this.expandedTitle = expandedTitle;
      this.expandedKijkLive = expandedKijkLive;
      this.expandedOnAirCoverImage = expandedOnAirCoverImage;
      this.expandedTimeIndicator = expandedTimeIndicator;
      this.expandedAiringIndicator = expandedAiringIndicator;
      this.rootPlayerSwitcherItem = rootPlayerSwitcherItem;
      this.switcherBackground = switcherBackground;
      this.videoPlayerView = videoPlayerView;
   }

   /**
    * The root is inflated unattached so bind gets the layout's own root, not the parent; parent
    * must be non-null when attachToParent is true.
    */
   public static OnAirShowPlayerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.on_air_show_player_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static OnAirShowPlayerItemBinding bind(View root) {
      // Java evaluates these arguments left to right, so the first missing id in this list is the
      // one reported. A view of the wrong type fails its cast with a ClassCastException before
      // later ids are checked, and switcherBackground needs no cast.
      return new OnAirShowPlayerItemBinding((ConstraintLayout) root, (TextView) find(root, R.id.expandedTitle),
            (AppXButton) find(root, R.id.expandedKijkLive), (ImageView) find(root, R.id.expandedOnAirCoverImage),
            (TextView) find(root, R.id.expandedTimeIndicator), (TextView) find(root, R.id.expandedAiringIndicator),
            (ConstraintLayout) find(root, R.id.rootPlayerSwitcherItem), find(root, R.id.switcherBackground),
            (PlayerView) find(root, R.id.videoPlayerView));
   }

   /**
    * Returns a plain View, unlike the generic find in FragmentSettingsBinding, so each caller
    * casts; a null lookup becomes a NullPointerException carrying the full resource name.
    */
   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
