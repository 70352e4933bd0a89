/*
 * Inflates fragment_force_update and returns its description text and update button as final
 * fields beside the ConstraintLayout root. inflate looks the two views up in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

/**
 * View binding of fragment_force_update (ForceUpdateFragment): the message and the update button.
 */
public final class FragmentForceUpdateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView tvDesc;

  public final AppXButton btnForceUpdate;

  public FragmentForceUpdateBinding(ConstraintLayout rootView, TextView tvDesc, AppXButton btnForceUpdate) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.btnForceUpdate = btnForceUpdate;
  }

  /**
   * Inflating with attach false returns the layout's own root rather than the parent, which the
   * ConstraintLayout cast needs; parent.addView then attaches it by hand, so parent must not be
   * null when attachToParent is true.
   */
  public static FragmentForceUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is reassigned before each lookup so the message names the view that failed: with tvDesc
    // missing it names tvDesc, and with only the button missing it names btnForceUpdate.
    int id = R.id.tvDesc;
    TextView tvDesc = ViewBindings.findChildViewById(root, id);
    if (tvDesc != null) {
      id = R.id.btnForceUpdate;
      AppXButton btnForceUpdate = ViewBindings.findChildViewById(root, id);
      if (btnForceUpdate != null) {
        return new FragmentForceUpdateBinding((ConstraintLayout) root, tvDesc, btnForceUpdate);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
