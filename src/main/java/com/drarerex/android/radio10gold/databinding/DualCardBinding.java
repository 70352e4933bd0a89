/*
 * Groups two material cards with a divider, three text views and two icons. All of them are passed
 * in ready-made; nothing here inflates or looks up views.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

public final class DualCardBinding implements ViewBinding {
   public final MaterialCardView rootCard;
   public final MaterialCardView secondaryCard;
   public final View divider;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView detailText;
   public final ImageView primaryIcon;
   public final ImageView secondaryIcon;

   public DualCardBinding(MaterialCardView rootCard, MaterialCardView secondaryCard, View divider, TextView titleText, TextView subtitleText, TextView detailText, ImageView primaryIcon,
         ImageView secondaryIcon) {
      this.rootCard = rootCard;
      this.secondaryCard = secondaryCard;
      this.divider = divider;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
      this.primaryIcon = primaryIcon;
      this.secondaryIcon = secondaryIcon;
   }

   /**
    * The outer card, rootCard, serves as the root; secondaryCard is kept only in its own field.
    */
   @Override
   public MaterialCardView getRoot() {
      return rootCard;
   }
}
