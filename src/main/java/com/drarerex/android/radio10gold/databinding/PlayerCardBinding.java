/*
 * Inflates the large station tile and binds its card, content layout, cover, texts and guideline.
 * inflate looks each child up through the local find, which throws naming the missing id, and
 * passes the views to the constructor. The constructor sets variant to 0.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Fields are typed loosely: callers cast them to large_tile's view types. (The expanded player's
 * on-air show page is OnAirShowPlayerItemBinding.)
 */
public final class PlayerCardBinding implements ViewBinding {
   // Identifies which layout variant this binding was created for.
   public final int variant;
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
   public final TextView titleText;
   public final TextView actionButton;
   public final View artworkImage;
   public final TextView subtitleText;
   public final View cardView;
   public final ConstraintLayout contentLayout;
   public final View iconView;
   public final View anchorView;

   public PlayerCardBinding(ConstraintLayout rootView, AppCompatTextView titleText, CardView cardView, ConstraintLayout contentLayout, AppCompatImageView iconView,
         AppCompatTextView actionButton, AppCompatTextView artworkImage, AppCompatTextView subtitleText, Guideline anchorView) {
      // This is the only constructor, so every instance has variant 0.
      variant = 0;
      this.rootView = rootView;
      this.titleText = titleText;
      this.cardView = cardView;
      this.contentLayout = contentLayout;
      this.iconView = iconView;
      this.actionButton = actionButton;
      this.artworkImage = artworkImage;
      this.subtitleText = subtitleText;
      this.anchorView = anchorView;
   }

   /**
    * Inflates large_tile, a large station tile, as variant 0: iconView is the station cover,
    * titleText the station title, subtitleText the current track, artworkImage the artist and
    * actionButton the order number.
    */
   public static PlayerCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the tile itself is returned; when attachToParent is true it is
      // added below, and parent must then be non-null.
      View root = inflater.inflate(R.layout.large_tile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Lookups run left to right, from stationTitle to largeTileGuideline, and the first absent
      // id ends the call. The content layout's id is contentLayout, which is distinct from the
      // root.
      return new PlayerCardBinding((ConstraintLayout) root, (AppCompatTextView) find(root, R.id.stationTitle),
            (CardView) find(root, R.id.largeTileCard), (ConstraintLayout) find(root, R.id.contentLayout),
            (AppCompatImageView) find(root, R.id.stationCover), (AppCompatTextView) find(root, R.id.stationOrderNumber),
            (AppCompatTextView) find(root, R.id.artist), (AppCompatTextView) find(root, R.id.currentTrack),
            (Guideline) find(root, R.id.largeTileGuideline));
   }

   /**
    * Works like the lookup in CardContentBinding but is private to this class. It returns the
    * child found, or throws a NullPointerException with the id's resource name.
    */
   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
