package com.drarerex.android.radio10gold.databinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the switch is kept; the root layout passed in is not stored by either constructor.
 */
public final class SwitchItemBinding implements ViewBinding {
   public final SwitchCompat switchButton;

   public SwitchItemBinding(ConstraintLayout rootView, SwitchCompat switchButton) {
      this.switchButton = switchButton;
   }

   /**
    * The variant argument is ignored, so this constructor behaves like the two-argument one.
    */
   public SwitchItemBinding(ConstraintLayout rootView, SwitchCompat switchButton, int variant) {
      this.switchButton = switchButton;
   }
}
