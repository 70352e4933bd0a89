/*
 * Binds the settings screen from an existing root view. Plain rows and texts are looked up
 * directly, while each of the four link rows is found as a view and then wrapped by
 * ExternalLinkItemBinding.bind. The package-private find helper also serves
 * FragmentPushNotificationsSettingsBinding and PushNotificationsPopUpBinding.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for fragment_settings (SettingsFragment): the setting rows, the link rows (included
 * external_link_item) and the version line.
 */
public final class FragmentSettingsBinding implements ViewBinding {
   public final NestedScrollView rootView;

   @Override
   public NestedScrollView getRoot() {
      return rootView;
   }

   public final ConstraintLayout autoplayContainer;
   public final TextView stateAutoplayText;
   public final ConstraintLayout darkThemeContainer;
   public final TextView stateDarkThemeText;
   public final ConstraintLayout pushNotificationsContainer;
   public final ExternalLinkItemBinding editConsentContainer;
   public final ExternalLinkItemBinding terms;
   public final ExternalLinkItemBinding privacy;
   public final ExternalLinkItemBinding cookie;
   public final ConstraintLayout myProfileOption;
   public final ConstraintLayout developerOptionsContainer;
   public final TextView tvVersion;

   /**
    * Lookups run in field order, so the first missing id in that order is the one reported; the
    * root must be a NestedScrollView or the first cast throws.
    */
   private FragmentSettingsBinding(View rootView) {
      this.rootView = (NestedScrollView) rootView;
      autoplayContainer = find(rootView, R.id.autoplayContainer);
      stateAutoplayText = find(rootView, R.id.stateAutoplayText);
      darkThemeContainer = find(rootView, R.id.darkThemeContainer);
      stateDarkThemeText = find(rootView, R.id.stateDarkThemeText);
      pushNotificationsContainer = find(rootView, R.id.pushNotificationsContainer);
      // Each link row is an included layout: the view found by id is its root, and that root is
      // what ExternalLinkItemBinding.bind receives.
      editConsentContainer = ExternalLinkItemBinding.bind(find(rootView, R.id.editConsentContainer));
      terms = ExternalLinkItemBinding.bind(find(rootView, R.id.terms));
      privacy = ExternalLinkItemBinding.bind(find(rootView, R.id.privacy));
      cookie = ExternalLinkItemBinding.bind(find(rootView, R.id.cookie));
      myProfileOption = find(rootView, R.id.myProfileOption);
      developerOptionsContainer = find(rootView, R.id.developerOptionsContainer);
      tvVersion = find(rootView, R.id.tvVersion);
   }

   @SuppressWarnings("unchecked")
   static <T extends View> T find(View rootView, int id) {
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      return (T) view;
   }

   public static FragmentSettingsBinding bind(View rootView) {
      return new FragmentSettingsBinding(rootView);
   }
}
