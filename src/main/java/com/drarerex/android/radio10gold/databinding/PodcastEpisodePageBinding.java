/*
 * Inflates the podcast episode page and binds its two buttons, the episode info block, the content
 * layout, the scroll view and the description. inflate looks up six ids into an array, throwing on
 * the first missing one, then casts each slot into the private constructor. The info block is an
 * included layout, so its found view is handed to PodcastEpisodeItemBinding.bind instead of being
 * stored directly.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of podcast_episode_page (PodcastEpisodePageFragment): the episode info block, play and
 * watch buttons, the description and the scroll view around them. The same views as the second
 * constructor of VendorListItemBinding, under the names the page uses.
 */
public final class PodcastEpisodePageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppXButton btnPlay;

  public final AppXButton btnWatchEpisode;

  public final PodcastEpisodeItemBinding episodeInfoLayout;

  public final ConstraintLayout contentLayout;

  public final NestedScrollView scrollview;

  public final TextView tvEpisodeDescription;

  private PodcastEpisodePageBinding(ConstraintLayout rootView, AppXButton btnPlay,
      AppXButton btnWatchEpisode, PodcastEpisodeItemBinding episodeInfoLayout,
      ConstraintLayout contentLayout, NestedScrollView scrollview, TextView tvEpisodeDescription) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnWatchEpisode = btnWatchEpisode;
    this.episodeInfoLayout = episodeInfoLayout;
    this.contentLayout = contentLayout;
    this.scrollview = scrollview;
    this.tvEpisodeDescription = tvEpisodeDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PodcastEpisodePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the ConstraintLayout root as the returned view; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.podcast_episode_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The id behind contentLayout is R.id.clEpisodeContent, so here the field name and the id
    // differ; its view sits in slot 3.
    int[] ids = {R.id.btnPlay, R.id.btnWatchEpisode, R.id.episodeInfoLayout, R.id.clEpisodeContent,
        R.id.scrollview, R.id.tvEpisodeDescription};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // The slot order follows ids: 0 and 1 are the buttons, 2 the include root, and 3 to 5 the
    // content layout, scroll view and description. A view of the wrong type fails one of these
    // casts with a ClassCastException.
    return new PodcastEpisodePageBinding((ConstraintLayout) root, (AppXButton) views[0],
        (AppXButton) views[1], PodcastEpisodeItemBinding.bind(views[2]),
        (ConstraintLayout) views[3], (NestedScrollView) views[4], (TextView) views[5]);
  }
}
