/*
 * Binds an existing row view that holds a title and a material radio button. bind checks the title
 * first and then the button, keeping the id being searched. It throws a NullPointerException
 * naming the first one absent.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioButtonItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
   public final TextView mainTitle;
   public final MaterialRadioButton radioButton;

   public RadioButtonItemBinding(ConstraintLayout rootView, TextView mainTitle, MaterialRadioButton radioButton, int variant) {
      this.rootView = rootView;
      this.mainTitle = mainTitle;
      this.radioButton = radioButton;
   }

   /**
    * rootView must be a ConstraintLayout; the cast happens only after both children have been
    * found.
    */
   public static RadioButtonItemBinding bind(View rootView) {
      int missingId = R.id.mainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.mainTitle);
      if(mainTitle != null) {
         missingId = R.id.radioButton;
         MaterialRadioButton radioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radioButton);
         if(radioButton != null) {
            return new RadioButtonItemBinding((ConstraintLayout) rootView, mainTitle, radioButton, 1);
         }
      }

      // missingId is still the id whose lookup returned null, e.g. R.id.radioButton when only the
      // button is absent.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
