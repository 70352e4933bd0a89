/*
 * Inflates one connected-device row and binds its two icons and two texts. The lookups are nested
 * so that each runs only after the previous one found its view, and any miss falls through to a
 * single throw naming the id last tried.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Binding of item_connected_device.xml, a row of the connected devices list.
 */
public final class ItemConnectedDeviceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ImageView ivDeviceIcon;

  public final ImageView ivProtocolIcon;

  public final TextView tvDeviceName;

  public final TextView tvProtocol;

  public ItemConnectedDeviceBinding(ConstraintLayout rootView, ImageView ivDeviceIcon,
      ImageView ivProtocolIcon, TextView tvDeviceName, TextView tvProtocol) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivProtocolIcon = ivProtocolIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvProtocol = tvProtocol;
  }

  /**
   * Inflating unattached keeps the row's own root as the returned view for the ConstraintLayout
   * cast; with attachToParent true, parent must be non-null because addView is called on it.
   */
  public static ItemConnectedDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_connected_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id tracks the lookup in progress: if both icons are found and tvDeviceName is not, id holds
    // R.id.tvDeviceName when the throw below runs.
    int id = R.id.ivDeviceIcon;
    ImageView ivDeviceIcon = ViewBindings.findChildViewById(root, id);
    if (ivDeviceIcon != null) {
      id = R.id.ivProtocolIcon;
      ImageView ivProtocolIcon = ViewBindings.findChildViewById(root, id);
      if (ivProtocolIcon != null) {
        id = R.id.tvDeviceName;
        TextView tvDeviceName = ViewBindings.findChildViewById(root, id);
        if (tvDeviceName != null) {
          id = R.id.tvProtocol;
          TextView tvProtocol = ViewBindings.findChildViewById(root, id);
          if (tvProtocol != null) {
            return new ItemConnectedDeviceBinding((ConstraintLayout) root, ivDeviceIcon,
                ivProtocolIcon, tvDeviceName, tvProtocol);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
