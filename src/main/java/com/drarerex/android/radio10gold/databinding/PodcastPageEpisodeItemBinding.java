/*
 * Serves two layouts through one class: inflate builds variant 1 from an episode row, and bind
 * builds variant 2 from an overview section. Both look up every required child and throw a
 * NullPointerException naming the first one missing. The variant number records which layout the
 * fields describe, since the same field holds different views in each. episodeInfo is an Object
 * because it holds a nested PodcastEpisodeItemBinding in variant 1 and a plain view in variant 2.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastPageEpisodeItemBinding implements ViewBinding {
   // Identifies which layout variant this binding was created for.
   public final int variant;
   /**
    * Typed as ViewGroup to accept both layouts; getRoot narrows it back to ConstraintLayout.
    */
   public final ViewGroup rootView;
   public final View itemLayout;
   public final View descriptionArea;
   public final Object episodeInfo;
   public final TextView itemDescription;
   public final TextView readMoreButton;

   public PodcastPageEpisodeItemBinding(ViewGroup rootView, View itemLayout, View descriptionArea, Object episodeInfo, TextView itemDescription, TextView readMoreButton, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.itemLayout = itemLayout;
      this.descriptionArea = descriptionArea;
      this.episodeInfo = episodeInfo;
      this.itemDescription = itemDescription;
      this.readMoreButton = readMoreButton;
   }

   public static PodcastPageEpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.podcast_page_episode_item, parent, false);
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) view;
      int missingId = R.id.descriptionArea;
      ConstraintLayout descriptionArea = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.descriptionArea);
      if(descriptionArea != null) {
         missingId = R.id.episodeInfoLayout;
         // The episode info block is found as a plain view and then handed to
         // PodcastEpisodeItemBinding.bind; the nested binding, not the view, is stored.
         View episodeInfoView = ViewBindings.findChildViewById(view, R.id.episodeInfoLayout);
         if(episodeInfoView != null) {
            PodcastEpisodeItemBinding episodeInfo = PodcastEpisodeItemBinding.bind(episodeInfoView);
            missingId = R.id.tvItemDescription;
            TextView itemDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tvItemDescription);
            if(itemDescription != null) {
               missingId = R.id.tvReadMoreButton;
               TextView readMoreButton = (TextView) ViewBindings.findChildViewById(view, R.id.tvReadMoreButton);
               if(readMoreButton != null) {
                  // rootLayout fills both rootView and itemLayout, and the final 1 marks the
                  // episode-row shape.
                  return new PodcastPageEpisodeItemBinding(rootLayout, rootLayout, descriptionArea, episodeInfo, itemDescription, readMoreButton, 1);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Binds an overview section (section_layout) as variant 2: readMoreButton is the section title,
    * descriptionArea its collection list, episodeInfo its layout and itemDescription its empty text.
    */
   public static PodcastPageEpisodeItemBinding bind(View view) {
      // ids is in the order the positional casts below expect: layout, collection list,
      // description, title.
      int[] ids = {R.id.sectionLayout, R.id.sectionCollection, R.id.sectionDescription, R.id.sectionTitle};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(view, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
         }
      }
      // The view passed in becomes rootView, while the sectionLayout view found under it fills
      // both itemLayout and episodeInfo.
      return new PodcastPageEpisodeItemBinding((ViewGroup) view, views[0], (RecyclerView) views[1], views[0],
            (TextView) views[2], (TextView) views[3], 2);
   }

   /**
    * Both branches return rootView cast to ConstraintLayout. For a variant 2 binding, the cast
    * succeeds only if the section root is a ConstraintLayout.
    */
   public final ConstraintLayout getRoot() {
      int currentVariant = variant;
      ViewGroup root = this.rootView;
      switch(currentVariant) {
         case 1:
            return (ConstraintLayout) root;
         default:
            return (ConstraintLayout) root;
      }
   }
}
