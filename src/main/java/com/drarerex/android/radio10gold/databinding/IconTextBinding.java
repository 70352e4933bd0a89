/*
 * Pairs an icon with a label, both passed in by the caller; getRoot returns the icon view, not a
 * containing layout.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
   public final ImageView icon;
   public final TextView label;

   public IconTextBinding(ImageView icon, TextView label) {
      this.icon = icon;
      this.label = label;
   }

   @Override
   public View getRoot() {
      return icon;
   }
}
