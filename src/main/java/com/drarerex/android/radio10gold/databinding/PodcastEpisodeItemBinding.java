/*
 * Gives typed access to the views of a podcast episode row. Two constructors serve two layouts:
 * one whose root is a RelativeLayout holding switches and an image, and one whose root is a
 * ConstraintLayout with a cover, a progress component and three text views. bind() serves only the
 * second layout, looking up six children in a fixed order and throwing on the first one it cannot
 * find.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.drarerex.android.radio10gold.view.ui.customviews.ProgressBarComponent;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Shared by two layouts; field names follow the episode item layout.
public final class PodcastEpisodeItemBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * In the ConstraintLayout form, bind() passes the root itself here, so layoutView and rootView
   * are the same object.
   */
  public final View layoutView;

  public final View publishDateParent;

  public final View coverImage;

  public final TextView publishDateView;

  public final View progressComponent;

  public final TextView titleView;

  public final View newLabelView;

  /**
   * Used for the RelativeLayout-rooted layout; fields are typed View where the two layouts supply
   * different widget classes, so each holds whichever class its constructor received.
   */
  public PodcastEpisodeItemBinding(RelativeLayout rootView, SwitchCompat layoutView,
      ImageView publishDateParent, SwitchCompat coverImage, TextView publishDateView,
      View progressComponent, TextView titleView, RelativeLayout newLabelView) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.publishDateParent = publishDateParent;
    this.coverImage = coverImage;
    this.publishDateView = publishDateView;
    this.progressComponent = progressComponent;
    this.titleView = titleView;
    this.newLabelView = newLabelView;
  }

  public PodcastEpisodeItemBinding(ConstraintLayout rootView,
      ConstraintLayout layoutView, ConstraintLayout publishDateParent,
      ShapeableImageView coverImage, ProgressBarComponent progressComponent,
      TextView publishDateView, TextView titleView, TextView newLabelView) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.publishDateParent = publishDateParent;
    this.coverImage = coverImage;
    this.progressComponent = progressComponent;
    this.publishDateView = publishDateView;
    this.titleView = titleView;
    this.newLabelView = newLabelView;
  }

  public static PodcastEpisodeItemBinding bind(View rootView) {
    // The cast runs before any lookup, so a root of the RelativeLayout form throws
    // ClassCastException instead of a missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // Each lookup reuses id so the error can name the view that was missing; if ivEpisodeCover is
    // absent, id holds its resource, the message reads "Missing required view with ID: " followed
    // by that resource's full name, and the later lookups are never made.
    int id = R.id.clEpisodePublishDateParent;
    ConstraintLayout publishDateParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (publishDateParent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ivEpisodeCover;
    ShapeableImageView coverImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
    if (coverImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.podcastEpisodeProgress;
    // Typed casts such as ProgressBarComponent mean a child that exists but has another class
    // throws ClassCastException here, not the null-check error.
    ProgressBarComponent progressComponent = (ProgressBarComponent) ViewBindings.findChildViewById(rootView, id);
    if (progressComponent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.tvEpisodePublishDate;
    TextView publishDateView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (publishDateView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.tvEpisodeTitle;
    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.tvNewLabel;
    TextView newLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (newLabelView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PodcastEpisodeItemBinding(root, root, publishDateParent,
        coverImage, progressComponent, publishDateView, titleView, newLabelView);
  }
}
