/*
 * Holds the views of a card in one of two shapes and builds the square-tile shape from its layout.
 * The first constructor takes a relative layout with a switch and text views. The second takes a
 * constraint layout with a card, an image and a guideline. Both fill the same loosely typed
 * fields, so callers must cast each field to the view type of the shape they received. inflate
 * looks up each required child through find, which throws a NullPointerException naming the
 * missing id.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

public final class CardContentBinding implements ViewBinding {
   public final ViewGroup rootView;

   @Override
   public ViewGroup getRoot() {
      return rootView;
   }
   /**
    * The fields after rootView are typed to fit both constructors. For example, icon is a TextView
    * from the first constructor and an ImageView from the second.
    */
   public final TextView titleText;
   public final ViewGroup contentLayout;
   public final TextView subtitleText;
   public final View detailView;
   /**
    * toggle holds a SwitchCompat from the first constructor but the divider Guideline from
    * inflate, which is why it is typed as View.
    */
   public final View toggle;
   public final View cardView;
   public final View icon;

   public CardContentBinding(RelativeLayout rootView, TextView titleText, RelativeLayout contentLayout, TextView subtitleText, TextView detailView, SwitchCompat toggle, View cardView,
         TextView icon) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.subtitleText = subtitleText;
      this.detailView = detailView;
      this.toggle = toggle;
      this.cardView = cardView;
      this.icon = icon;
   }

   public CardContentBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, Guideline toggle, MaterialCardView cardView, ImageView icon, TextView titleText,
         ConstraintLayout detailView, TextView subtitleText) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.toggle = toggle;
      this.cardView = cardView;
      this.icon = icon;
      this.titleText = titleText;
      this.detailView = detailView;
      this.subtitleText = subtitleText;
   }

   /**
    * Inflates item_square_flat_tile, the square tile, through the second constructor.
    */
   public static CardContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the inflater returns the tile itself rather than the
      // parent; attaching is done by hand just below.
      View root = inflater.inflate(R.layout.item_square_flat_tile, parent, false);
      // With attachToParent true, parent must be non-null, or addView throws.
      if (attachToParent) {
         parent.addView(root);
      }
      // Java evaluates arguments left to right, so the first absent id in this order is the one
      // reported. Note that squareTileName fills titleText and the title id fills subtitleText.
      return new CardContentBinding((ConstraintLayout) root, (ConstraintLayout) find(root, R.id.squareTileContent),
            (Guideline) find(root, R.id.squareTileDivider), (MaterialCardView) find(root, R.id.squareTile),
            (ImageView) find(root, R.id.squareTileImage), (TextView) find(root, R.id.squareTileName),
            (ConstraintLayout) find(root, R.id.squareTileDetail), (TextView) find(root, R.id.title));
   }

   /**
    * Returns the child with the given id under root, or throws a NullPointerException carrying the
    * resource name. A layout that lost a view therefore fails when the binding is built, not later
    * as a null field.
    */
   private static View find(View root, int id) {
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      }
      return view;
   }
}
