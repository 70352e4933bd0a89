/*
 * Binds a loading tile whose root is a MaterialCardView, keeping only that root.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;


import com.google.android.material.card.MaterialCardView;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TileLoadingBinding implements ViewBinding {
  public final MaterialCardView rootView;

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public TileLoadingBinding(MaterialCardView rootView) {
    this.rootView = rootView;
  }

  public static TileLoadingBinding bind(View rootView) {
    int id = R.id.tileLoadingBackground;
    View tileLoadingBackground = ViewBindings.findChildViewById(rootView, id);
    // The tileLoadingBackground child must be present but is not stored; its lookup serves only as
    // a check, and a missing child throws with its resource name.
    if (tileLoadingBackground == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TileLoadingBinding((MaterialCardView) rootView);
  }
}
