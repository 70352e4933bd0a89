package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.impl.q0;

import com.drarerex.android.radio10gold.R;

public final class PodcastEpisodeTitleItemBinding implements androidx.viewbinding.a {
  public final ConstraintLayout rootView;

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

  public static PodcastEpisodeTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.podcast_page_episode_title_item, parent, false);
    int id;
    missingId: {
      id = R.id.tvEpisodeListTitle;
      TextView episodeTitleView = (TextView) q0.U(id, root);
      if (episodeTitleView == null) {
        break missingId;
      }

      // Passes 0 to select the three-argument constructor, and 0 has no effect on the result.
      return new PodcastEpisodeTitleItemBinding((ConstraintLayout) root, episodeTitleView, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
