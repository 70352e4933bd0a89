/*
 * Binds the three views of an episode page. inflate never attaches during inflation; it adds the
 * root to the parent afterwards only when asked. bind does the lookups through find, which throws
 * a NullPointerException naming the first missing ID. The public constructor takes views as given,
 * for callers that already hold them.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;

/**
 * Binding of episode_player_item.xml, an episode page of the expanded player (the variant that
 * PlayerBinding once held beside the theme settings list).
 */
public final class EpisodePlayerItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final AppXButton btnWatchEpisode;

  public final ImageView expandedCoverImage;

  public final ImageView expandedBackgroundPodcast;

  public EpisodePlayerItemBinding(ConstraintLayout rootView, AppXButton btnWatchEpisode, ImageView expandedCoverImage,
      ImageView expandedBackgroundPodcast) {
    this.rootView = rootView;
    this.btnWatchEpisode = btnWatchEpisode;
    this.expandedCoverImage = expandedCoverImage;
    this.expandedBackgroundPodcast = expandedBackgroundPodcast;
  }

  public static EpisodePlayerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets the parent's layout params, but attachToRoot is false,
    // so the add happens explicitly below.
    View root = inflater.inflate(R.layout.episode_player_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodePlayerItemBinding bind(View root) {
    // Arguments are evaluated left to right, so btnWatchEpisode is looked up and checked first.
    // Each cast throws ClassCastException if the view has another type.
    return new EpisodePlayerItemBinding((ConstraintLayout) root, (AppXButton) find(root, R.id.btnWatchEpisode),
        (ImageView) find(root, R.id.expandedCoverImage), (ImageView) find(root, R.id.expandedBackgroundPodcast));
  }

  private static View find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
