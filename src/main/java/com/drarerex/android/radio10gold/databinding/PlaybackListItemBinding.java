/*
 * Inflates one playout list row and binds the artist, airing time, cover and title views. inflate
 * finds the children in a fixed order, keeping the id being searched. It builds the binding
 * through the constructor that takes an ImageView cover, storing the row's root layout twice, as
 * rootView and itemLayout.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaybackListItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
   public final TextView artistName;
   public final TextView airingTime;
   /**
    * coverImage and itemLayout are typed as View because the two constructors pass different types
    * into them.
    */
   public final View coverImage;
   public final View itemLayout;
   public final TextView trackTitle;

   /**
    * The argument order differs from the other constructor: trackTitle comes before itemLayout,
    * and the cover comes last.
    */
   public PlaybackListItemBinding(ConstraintLayout rootView, TextView artistName, TextView airingTime, TextView trackTitle, TextView itemLayout, View coverImage) {
      this.rootView = rootView;
      this.artistName = artistName;
      this.airingTime = airingTime;
      this.trackTitle = trackTitle;
      this.itemLayout = itemLayout;
      this.coverImage = coverImage;
   }

   public static PlaybackListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // The row is not attached; parent only informs its layout params, and the caller adds the
      // row.
      View view = inflater.inflate(R.layout.playback_list_item, parent, false);
      int missingId = R.id.playoutTrackArtistName;
      TextView artistName = (TextView) ViewBindings.findChildViewById(view, R.id.playoutTrackArtistName);
      if(artistName != null) {
         missingId = R.id.playoutTrackBroadcastAiringTime;
         TextView airingTime = (TextView) ViewBindings.findChildViewById(view, R.id.playoutTrackBroadcastAiringTime);
         if(airingTime != null) {
            missingId = R.id.playoutTrackCover;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, R.id.playoutTrackCover);
            if(coverImage != null) {
               // The root itself serves as itemLayout, so no lookup is needed. Because the cast
               // runs before the title search, a root that is not a ConstraintLayout throws
               // ClassCastException here.
               ConstraintLayout itemLayout = (ConstraintLayout) view;
               missingId = R.id.playoutTrackTitle;
               TextView trackTitle = (TextView) ViewBindings.findChildViewById(view, R.id.playoutTrackTitle);
               if(trackTitle != null) {
                  // Argument types select the ImageView constructor, and itemLayout is passed as
                  // both rootView and itemLayout.
                  return new PlaybackListItemBinding(itemLayout, artistName, airingTime, coverImage, itemLayout, trackTitle);
               }
            }
         }
      }

      // Names whichever of the four ids was being searched when a lookup came back null.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public PlaybackListItemBinding(ConstraintLayout rootView, TextView artistName, TextView airingTime, ImageView coverImage, ConstraintLayout itemLayout, TextView trackTitle) {
      this.rootView = rootView;
      this.artistName = artistName;
      this.airingTime = airingTime;
      this.coverImage = coverImage;
      this.itemLayout = itemLayout;
      this.trackTitle = trackTitle;
   }
}
