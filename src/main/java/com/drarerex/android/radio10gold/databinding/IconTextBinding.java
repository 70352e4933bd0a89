package com.drarerex.android.radio10gold.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an icon and its label; no lookup happens here, callers pass the views in.
 */
public final class IconTextBinding implements androidx.viewbinding.a {
   public final ImageView icon;
   public final TextView label;

   public IconTextBinding(ImageView icon, TextView label) {
      this.icon = icon;
      this.label = label;
   }
}
