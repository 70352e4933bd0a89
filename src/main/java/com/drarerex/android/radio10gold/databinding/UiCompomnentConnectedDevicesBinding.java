/*
 * Binds an already inflated root, which must be a LinearLayout, to its connected-devices icon and
 * text. bind looks up the icon first and the text only after it, throwing on the first miss.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Binding of ui_compomnent_connected_devices.xml, the content of AppXConnectLayout.
 */
public final class UiCompomnentConnectedDevicesBinding implements ViewBinding {
  public final LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public final ImageView ivConnectedDevices;

  public final TextView tvConnectedDevices;

  /**
   * The public constructor builds the binding from views the caller already holds and skips the
   * lookups and their checks.
   */
  public UiCompomnentConnectedDevicesBinding(LinearLayout rootView, ImageView ivConnectedDevices,
      TextView tvConnectedDevices) {
    this.rootView = rootView;
    this.ivConnectedDevices = ivConnectedDevices;
    this.tvConnectedDevices = tvConnectedDevices;
  }

  public static UiCompomnentConnectedDevicesBinding bind(View root) {
    // id is reassigned before the second lookup, so a missing text reports tvConnectedDevices, and
    // a missing icon reports ivConnectedDevices without the text being tried.
    int id = R.id.ivConnectedDevices;
    ImageView ivConnectedDevices = ViewBindings.findChildViewById(root, id);
    if (ivConnectedDevices != null) {
      id = R.id.tvConnectedDevices;
      TextView tvConnectedDevices = ViewBindings.findChildViewById(root, id);
      if (tvConnectedDevices != null) {
        return new UiCompomnentConnectedDevicesBinding((LinearLayout) root, ivConnectedDevices, tvConnectedDevices);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
