/*
 * Binds two different layouts through one class. inflate builds it from a vendor list row,
 * checking six ids in order and naming the first one absent. The second constructor fills the same
 * fields from a screen with two buttons, a nested episode binding, a content layout, a scroll view
 * and a title. Fields are typed broadly enough for both shapes, so what a field holds depends on
 * which constructor built the binding.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VendorListItemBinding implements ViewBinding {
   public final ViewGroup rootView;

   @Override
   public ViewGroup getRoot() {
      return rootView;
   }
   public final View showMore;
   public final Button switchButton;
   public final TextView vendorName;
   public final View divider;
   /**
    * Typed as Object because it holds a TextView from the vendor row and a
    * PodcastEpisodeItemBinding from the second constructor.
    */
   public final Object poweredByLogo;
   /**
    * Typed as ViewGroup so it can hold the row's items RelativeLayout or the second constructor's
    * NestedScrollView.
    */
   public final ViewGroup vendorItems;

   public VendorListItemBinding(RelativeLayout rootView, ImageView showMore, SwitchCompat switchButton, TextView vendorName, View divider, TextView poweredByLogo, RelativeLayout vendorItems) {
      this.rootView = rootView;
      this.showMore = showMore;
      this.switchButton = switchButton;
      this.vendorName = vendorName;
      this.divider = divider;
      this.poweredByLogo = poweredByLogo;
      this.vendorItems = vendorItems;
   }

   public static VendorListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // The row is not attached; parent only guides its layout params.
      View view = inflater.inflate(R.layout.ot_google_vendor_list_item, parent, false);
      int missingId = R.id.gv_show_more;
      ImageView showMore = (ImageView) ViewBindings.findChildViewById(view, R.id.gv_show_more);
      if(showMore != null) {
         missingId = R.id.switchButton;
         SwitchCompat switchButton = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchButton);
         if(switchButton != null) {
            missingId = R.id.vendor_name;
            TextView vendorName = (TextView) ViewBindings.findChildViewById(view, R.id.vendor_name);
            if(vendorName != null) {
               // The view with id view3 is stored as divider.
               missingId = R.id.view3;
               View divider = ViewBindings.findChildViewById(view, R.id.view3);
               if(divider != null) {
                  missingId = R.id.view_powered_by_logo;
                  TextView poweredByLogo = (TextView) ViewBindings.findChildViewById(view, R.id.view_powered_by_logo);
                  if(poweredByLogo != null) {
                     missingId = R.id.vl_items;
                     RelativeLayout vendorItems = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.vl_items);
                     if(vendorItems != null) {
                        // The root is cast to RelativeLayout only after all six children have been
                        // found.
                        return new VendorListItemBinding((RelativeLayout) view, showMore, switchButton, vendorName, divider, poweredByLogo, vendorItems);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Maps by position into the row's fields: primaryButton to switchButton, secondaryButton to
    * divider, episodeInfo to poweredByLogo, contentLayout to showMore, scrollView to vendorItems
    * and titleText to vendorName.
    */
   public VendorListItemBinding(ConstraintLayout rootView, AppXButton primaryButton, AppXButton secondaryButton, PodcastEpisodeItemBinding episodeInfo, ConstraintLayout contentLayout, NestedScrollView scrollView, TextView titleText) {
      this.rootView = rootView;
      this.switchButton = primaryButton;
      this.divider = secondaryButton;
      this.poweredByLogo = episodeInfo;
      this.showMore = contentLayout;
      this.vendorItems = scrollView;
      this.vendorName = titleText;
   }
}
