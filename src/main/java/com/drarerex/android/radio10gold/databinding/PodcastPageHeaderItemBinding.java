/*
 * Inflates the podcast page header and binds its seven child views: author, collapse and read-more
 * texts, a play button, description and title texts, and a cover image. inflate() looks each up by
 * ID in a fixed order inside a labeled block and returns the binding only when all are found; the
 * first missing one is reported by name.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastPageHeaderItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView authorView;

  public final TextView collapseDescriptionButton;

  public final MaterialButton playButton;

  public final TextView descriptionView;

  public final TextView titleView;

  public final ShapeableImageView coverImage;

  public final TextView readMoreView;

  public PodcastPageHeaderItemBinding(ConstraintLayout rootView, TextView authorView,
      TextView collapseDescriptionButton, MaterialButton playButton, TextView descriptionView,
      TextView titleView, ShapeableImageView coverImage, TextView readMoreView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.collapseDescriptionButton = collapseDescriptionButton;
    this.playButton = playButton;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
    this.coverImage = coverImage;
    this.readMoreView = readMoreView;
  }

  public static PodcastPageHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the header detached, so it is not added to parent here, and makes root
    // the header's own root view for the lookups below.
    View root = inflater.inflate(R.layout.podcast_page_header_item, parent, false);
    int id;
    // Each lookup writes its ID to id before searching; break missingId then jumps to the throw
    // below, so if the author and collapse views exist but btnPlay does not, the message names
    // btnPlay and later views are never looked up.
    missingId: {
      id = R.id.author;
      TextView authorView = (TextView) ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.btnCollapseDescption;
      TextView collapseDescriptionButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (collapseDescriptionButton == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      // A child that exists but is not a MaterialButton fails this cast with ClassCastException
      // rather than reaching the missing-view path.
      MaterialButton playButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.podcastCover;
      ShapeableImageView coverImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      // The root cast happens only after six children were found, so a missing child is reported
      // before a wrong root type would surface.
      ConstraintLayout rootView = (ConstraintLayout) root;
      id = R.id.readMoreButton;
      TextView readMoreView = (TextView) ViewBindings.findChildViewById(root, id);
      if (readMoreView == null) {
        break missingId;
      }

      return new PodcastPageHeaderItemBinding(rootView, authorView,
          collapseDescriptionButton, playButton, descriptionView, titleView, coverImage,
          readMoreView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
