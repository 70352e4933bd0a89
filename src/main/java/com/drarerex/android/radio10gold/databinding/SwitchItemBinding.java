/*
 * Holds the autoplay settings root and its switch. bind casts the root and fetches the switch
 * through FragmentSettingsBinding.find. Both constructors store the same two fields.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for fragment_autoplay_settings (AutoplaySettingsFragment): the root and its switch.
 */
public final class SwitchItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final SwitchCompat switchButton;

   public SwitchItemBinding(ConstraintLayout rootView, SwitchCompat switchButton) {
      this.rootView = rootView;
      this.switchButton = switchButton;
   }

   public SwitchItemBinding(ConstraintLayout rootView, SwitchCompat switchButton, int variant) {
      this.rootView = rootView;
      this.switchButton = switchButton;
   }

   /**
    * rootView must be the ConstraintLayout root; the cast is evaluated before the switch lookup.
    */
   public static SwitchItemBinding bind(View rootView) {
      return new SwitchItemBinding((ConstraintLayout) rootView, FragmentSettingsBinding.find(rootView, R.id.switchButton));
   }
}
