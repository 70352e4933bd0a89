/*
 * Inflates the connected-devices screen and binds its volume group, close icon, device list and
 * volume slider. inflate walks the four ids in order, keeping the id being searched in id so the
 * exception can name the one that was absent.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * Binding of fragment_connected_devices.xml (ConnectedDevicesActivity).
 */
public final class SeekBarLayoutBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public final Group gVolumeControl;
   public final ImageView ivCloseConnectedDevices;
   public final RecyclerView rvConnectedDevices;
   public final SeekBar sbVolumeLevel;

   /**
    * The parameter names are generic: group goes to gVolumeControl, imageView to
    * ivCloseConnectedDevices, recyclerView to rvConnectedDevices and seekBar to sbVolumeLevel.
    */
   public SeekBarLayoutBinding(ConstraintLayout rootView, Group group, ImageView imageView, RecyclerView recyclerView, SeekBar seekBar) {
      this.rootView = rootView;
      this.gVolumeControl = group;
      this.ivCloseConnectedDevices = imageView;
      this.rvConnectedDevices = recyclerView;
      this.sbVolumeLevel = seekBar;
   }

   public static SeekBarLayoutBinding inflate(LayoutInflater inflater) {
      // Inflated with a null parent, so the root's layout attributes have no parent to produce
      // layout params from.
      View root = inflater.inflate(R.layout.fragment_connected_devices, null, false);
      int id = R.id.gVolumeControl;
      // findChildViewById is generic, so its result is assigned to Group without an explicit cast.
      // A view of another class under this id would fail at runtime with ClassCastException.
      Group group = ViewBindings.findChildViewById(root, id);
      if (group != null) {
         id = R.id.ivCloseConnectedDevices;
         ImageView imageView = ViewBindings.findChildViewById(root, id);
         if (imageView != null) {
            id = R.id.rvConnectedDevices;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
               id = R.id.sbVolumeLevel;
               SeekBar seekBar = ViewBindings.findChildViewById(root, id);
               if (seekBar != null) {
                  return new SeekBarLayoutBinding((ConstraintLayout) root, group, imageView, recyclerView, seekBar);
               }
            }
         }
      }
      // Reached only after a null lookup; id then names that view, e.g. R.id.rvConnectedDevices
      // when only the list is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
