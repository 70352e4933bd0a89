/*
 * Inflates fragment_podcast_page and binds its one RecyclerView; the private constructor leaves
 * inflate as the only way to get an instance, so every instance holds a found list.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of fragment_podcast_page (PodcastPageFragment): the list holding header and episodes.
 */
public final class FragmentPodcastPageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView podcastPageRecyclerView;

  private FragmentPodcastPageBinding(ConstraintLayout rootView, RecyclerView podcastPageRecyclerView) {
    this.rootView = rootView;
    this.podcastPageRecyclerView = podcastPageRecyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPodcastPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null here means the id was not found below root; the message then carries the id's full
    // resource name.
    RecyclerView list = ViewBindings.findChildViewById(root, R.id.podcastPageRecyclerView);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(R.id.podcastPageRecyclerView)));
    }
    return new FragmentPodcastPageBinding((ConstraintLayout) root, list);
  }
}
