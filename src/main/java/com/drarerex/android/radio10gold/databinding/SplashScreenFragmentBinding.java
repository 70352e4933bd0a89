/*
 * Inflates the splash screen and binds its logo image, progress bar and RecyclerView to final
 * fields beside the ConstraintLayout root. inflate finds the three views in turn, with each lookup
 * nested in the success of the one before. On any miss it throws a NullPointerException naming the
 * id it was trying.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

public final class SplashScreenFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ImageView ivSplashLogo;

  public final ProgressBar loadingAnimation;

  public final RecyclerView rvLoading;

  public SplashScreenFragmentBinding(ConstraintLayout rootView, ImageView ivSplashLogo, ProgressBar loadingAnimation,
      RecyclerView rvLoading) {
    this.rootView = rootView;
    this.ivSplashLogo = ivSplashLogo;
    this.loadingAnimation = loadingAnimation;
    this.rvLoading = rvLoading;
  }

  /**
   * The layout is inflated unattached so root is the layout's own view for the cast; when
   * attachToParent is true, parent must be non-null since addView is called on it.
   */
  public static SplashScreenFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With the logo found and loadingAnimation missing, id already holds R.id.loadingAnimation,
    // which the message then names.
    int id = R.id.ivSplashLogo;
    ImageView ivSplashLogo = ViewBindings.findChildViewById(root, id);
    if (ivSplashLogo != null) {
      id = R.id.loadingAnimation;
      ProgressBar loadingAnimation = ViewBindings.findChildViewById(root, id);
      if (loadingAnimation != null) {
        id = R.id.rvLoading;
        RecyclerView rvLoading = ViewBindings.findChildViewById(root, id);
        if (rvLoading != null) {
          return new SplashScreenFragmentBinding((ConstraintLayout) root, ivSplashLogo, loadingAnimation, rvLoading);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
