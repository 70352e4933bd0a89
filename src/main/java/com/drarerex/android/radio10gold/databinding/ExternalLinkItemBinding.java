/*
 * Binds an already-inflated external link row, whose root is a ConstraintLayout, to its one title
 * TextView, failing fast with the view's resource name if the title is absent.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalLinkItemBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  public final TextView externalLinkTitle;

  /**
   * The second ViewGroup argument is accepted but not stored; only rootView and the title are
   * kept.
   */
  public ExternalLinkItemBinding(ViewGroup rootView, ViewGroup root, TextView externalLinkTitle) {
    this.rootView = rootView;
    this.externalLinkTitle = externalLinkTitle;
  }

  public static ExternalLinkItemBinding bind(View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException rather than a missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id = R.id.externalLinkTitle;
    TextView externalLinkTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (externalLinkTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ExternalLinkItemBinding((ConstraintLayout) rootView, root, externalLinkTitle);
  }
}
