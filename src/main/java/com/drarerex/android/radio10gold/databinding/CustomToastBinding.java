/*
 * Binds an already inflated toast layout. bind looks up the toastText child and wraps it together
 * with the root, which must be a LinearLayout. A missing toastText throws a NullPointerException
 * that names the resource, so a bad layout fails at bind time rather than later.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

public final class CustomToastBinding implements ViewBinding {
  public final LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public final TextView toastText;

  /**
   * The public constructor takes both views as given, with no lookup or check.
   */
  public CustomToastBinding(LinearLayout rootView, TextView toastText) {
    this.rootView = rootView;
    this.toastText = toastText;
  }

  public static CustomToastBinding bind(View root) {
    TextView toastText = ViewBindings.findChildViewById(root, R.id.toastText);
    if (toastText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toastText)));
    }
    return new CustomToastBinding((LinearLayout) root, toastText);
  }
}
