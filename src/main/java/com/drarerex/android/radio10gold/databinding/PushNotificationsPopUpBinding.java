/*
 * Binds the pop-up's two text labels from an inflated root, which must be a ConstraintLayout,
 * using FragmentSettingsBinding.find for both lookups.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for push_notifications_pop_up (PushNotificationsPopUpDialog): the dismiss and the
 * open-settings choices.
 */
public final class PushNotificationsPopUpBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final TextView openSettingsLabel;
   public final TextView dismissLabel;

   private PushNotificationsPopUpBinding(ConstraintLayout rootView, TextView openSettingsLabel, TextView dismissLabel) {
      this.rootView = rootView;
      this.openSettingsLabel = openSettingsLabel;
      this.dismissLabel = dismissLabel;
   }

   public static PushNotificationsPopUpBinding bind(View rootView) {
      // The arguments are evaluated left to right, so openSettingsLabel is checked first and is
      // the one reported when both are missing; each result is typed as TextView from the
      // constructor parameter.
      return new PushNotificationsPopUpBinding((ConstraintLayout) rootView,
            FragmentSettingsBinding.find(rootView, R.id.openSettingsLabel),
            FragmentSettingsBinding.find(rootView, R.id.dismissLabel));
   }
}
