/*
 * Groups the views of a scrolling settings page with legal, consent and partner panels; link items
 * are held as nested ExternalLinkItemBinding objects. All views are passed in ready-made; nothing
 * here inflates or checks them.
 */
package com.drarerex.android.radio10gold.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Only some of the passed views are stored; the privacy, vendor and purpose link
 * bindings, consent header and action text are dropped.
 */
public final class SettingsContentBinding implements ViewBinding {
   public final NestedScrollView rootView;
   public final ConstraintLayout bottomPanel;
   public final ConstraintLayout bottomPanelConsent;
   public final ConstraintLayout bottomPanelPartners;
   public final ExternalLinkItemBinding legalLayout;
   public final ConstraintLayout headerLegal;
   public final TextView contentText;
   public final TextView titleText2;
   public final TextView titleText3;

   /**
    * The constructor takes fourteen arguments and keeps nine fields, with stored and discarded
    * arguments interleaved. Callers must therefore follow the parameter list exactly. Each kept
    * argument goes to the field of the same name.
    */
   public SettingsContentBinding(NestedScrollView rootView, ConstraintLayout bottomPanel, ExternalLinkItemBinding privacyLayout, ConstraintLayout bottomPanelConsent, ConstraintLayout bottomPanelPartners, ExternalLinkItemBinding legalLayout,
         ConstraintLayout headerConsent, ExternalLinkItemBinding vendorLayout, ConstraintLayout headerLegal, TextView contentText, TextView titleText2, ExternalLinkItemBinding purposeLayout, TextView actionText, TextView titleText3) {
      this.rootView = rootView;
      this.bottomPanel = bottomPanel;
      this.bottomPanelConsent = bottomPanelConsent;
      this.bottomPanelPartners = bottomPanelPartners;
      this.legalLayout = legalLayout;
      this.headerLegal = headerLegal;
      this.contentText = contentText;
      this.titleText2 = titleText2;
      this.titleText3 = titleText3;
   }

   @Override
   public NestedScrollView getRoot() {
      return rootView;
   }
}
