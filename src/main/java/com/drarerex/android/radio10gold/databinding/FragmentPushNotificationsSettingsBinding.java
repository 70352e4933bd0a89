/*
 * Binds an already inflated settings view: the root is cast to ConstraintLayout, and the
 * notifications switch is fetched through FragmentSettingsBinding.find, which throws when the id
 * is missing.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for fragment_push_notifications_settings (PushNotificationsSettingsFragment): one switch.
 */
public final class FragmentPushNotificationsSettingsBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final SwitchCompat notificationsSwitch;

   private FragmentPushNotificationsSettingsBinding(ConstraintLayout rootView, SwitchCompat notificationsSwitch) {
      this.rootView = rootView;
      this.notificationsSwitch = notificationsSwitch;
   }

   public static FragmentPushNotificationsSettingsBinding bind(View rootView) {
      // find's generic type is inferred from the constructor parameter as SwitchCompat, so a view
      // of another type at that id fails with a ClassCastException rather than the missing-view
      // exception.
      return new FragmentPushNotificationsSettingsBinding((ConstraintLayout) rootView,
            FragmentSettingsBinding.find(rootView, R.id.notificationsSwitch));
   }
}
