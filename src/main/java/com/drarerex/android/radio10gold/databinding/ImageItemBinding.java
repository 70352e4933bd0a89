/*
 * Wraps an image row: a root ViewGroup, an AppCompatImageView and a separator view. inflate()
 * creates the banner layout and checks both children itself, while bind() takes an existing view
 * and fills the same fields through lookups by ID.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

public final class ImageItemBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  public final AppCompatImageView imageView;

  public final View separatorView;

  public ImageItemBinding(ViewGroup rootView, AppCompatImageView imageView, View separatorView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.separatorView = separatorView;
  }

  /**
   * Inflates promotion_banner_item, a promotion banner.
   */
  public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes root the row
    // itself rather than parent, so the ID lookups below search the row.
    View root = inflater.inflate(R.layout.promotion_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    View image = ViewBindings.findChildViewById(root, R.id.promotionBannerImage);
    View separator = ViewBindings.findChildViewById(root, R.id.promotionBannerSeparator);
    if (image == null || separator == null) {
      // When both children are missing, the image ID is the one reported, since it is tested
      // first.
      int missing = image == null ? R.id.promotionBannerImage : R.id.promotionBannerSeparator;
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
    }
    return new ImageItemBinding((ViewGroup) root, (AppCompatImageView) image, separator);
  }

  /**
   * Binds an inflated dev_option_item, a developer options environment row.
   */
  public static ImageItemBinding bind(View root) {
    // The root is cast to ViewGroup, so a root that is a plain View throws ClassCastException
    // here.
    return new ImageItemBinding((ViewGroup) root, FragmentSettingsBinding.find(root, R.id.imageView),
        FragmentSettingsBinding.find(root, R.id.separatorView));
  }
}
