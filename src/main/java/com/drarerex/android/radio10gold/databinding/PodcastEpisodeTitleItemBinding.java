/*
 * Binds the podcast episode list title row, a ConstraintLayout root with one title TextView.
 * inflate() creates the layout without attaching it and checks the title, while bind() wraps a
 * view the caller already has.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastEpisodeTitleItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView episodeTitleView;

  public PodcastEpisodeTitleItemBinding(ConstraintLayout rootView, TextView episodeTitleView) {
    this.rootView = rootView;
    this.episodeTitleView = episodeTitleView;
  }

  // The extra argument is ignored.
  public PodcastEpisodeTitleItemBinding(ConstraintLayout rootView, TextView episodeTitleView,
      int variant) {
    this.rootView = rootView;
    this.episodeTitleView = episodeTitleView;
  }

  public static PodcastEpisodeTitleItemBinding bind(View root) {
    // bind() uses plain findViewById and passes its result straight to the constructor, so unlike
    // inflate() it raises no missing-view error of its own.
    return new PodcastEpisodeTitleItemBinding((ConstraintLayout) root,
        (TextView) root.findViewById(R.id.tvEpisodeListTitle));
  }

  public static PodcastEpisodeTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.podcast_page_episode_title_item, parent, false);
    int id;
    // Leaving the labeled block with break skips the return and reaches the throw, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.tvEpisodeListTitle;
      TextView episodeTitleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (episodeTitleView == null) {
        break missingId;
      }

      return new PodcastEpisodeTitleItemBinding((ConstraintLayout) root, episodeTitleView, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
