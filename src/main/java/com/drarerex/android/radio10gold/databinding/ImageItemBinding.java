package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  public final AppCompatImageView imageView;

  public final View separatorView;

  /**
   * Fields are set exactly as passed, with no check for null.
   */
  public ImageItemBinding(ViewGroup rootView, AppCompatImageView imageView, View separatorView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.separatorView = separatorView;
  }
}
