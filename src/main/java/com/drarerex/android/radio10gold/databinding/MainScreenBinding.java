/*
 * Binds the expanded player screen: a nested mini-player binding plus the header, tab pager, track
 * info, progress bar with labels, transport buttons, connected-devices layout, sleep timer and
 * playout list. bind looks up all required child ids in one loop and fails on the first one
 * absent. It then hands the views to the constructor by array index, wrapping the mini-player
 * container in its own binding. Index i of ids, index i of views and the constructor's parameter
 * order must all line up, since nothing else ties an id to its field.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButton;

/**
 * Binding for the main screen (fragment_player.xml); each constructor argument is stored in the
 * field of the same name.
 */
public final class MainScreenBinding implements ViewBinding {
   public final LinearLayout rootView;

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * This field is not a view but a nested binding. It is built by FloatingMiniPlayerBinding.bind
    * from the container found at index 0.
    */
   public final FloatingMiniPlayerBinding floatingMiniPlayerContainer;
   public final ConstraintLayout topContainer;
   public final ConstraintLayout headerContainer;
   public final ImageButton chevronMinimize;
   public final TextView expandedCollectionTitle;
   public final ImageButton contactStudioButton;
   /**
    * The flexibleMargin views are kept as plain View; bind checks that they exist but never casts
    * them.
    */
   public final View flexibleMarginTop;
   public final TabLayout expandedPlayerTabLayout;
   public final FrameLayout expandedPlayerSwitcherContentWrapper;
   public final ViewPager2 expandedPlayerViewPager;
   public final View flexibleMarginSecond;
   public final TextView expandedFirstLineTrackInfo;
   public final TextView expandedSecondLineTrackInfo;
   public final AppCompatSeekBar expandedProgressBar;
   public final TextView expandedProgressBarLeftLabel;
   public final TextView expandedProgressBarRightLabel;
   public final View flexibleMarginThird;
   public final ImageButton expandedSkipBackwards;
   public final AppXPlayButton expandedAppxPlayButton;
   public final ImageButton expandedSkipForwards;
   public final AppXConnectLayout connectedDevicesPlayer;
   /**
    * sleeptimer is the timer's row layout; sleepTimerIcon and tvSleepTimerLabel are separate
    * fields found by their own ids.
    */
   public final LinearLayout sleeptimer;
   public final ImageView sleepTimerIcon;
   public final TextView tvSleepTimerLabel;
   public final View flexibleMarginBottom;
   public final RecyclerView expandedPlayoutRecyclerView;

   public MainScreenBinding(LinearLayout rootView, FloatingMiniPlayerBinding floatingMiniPlayerContainer, ConstraintLayout topContainer, ConstraintLayout headerContainer, ImageButton chevronMinimize, TextView expandedCollectionTitle, ImageButton contactStudioButton, View flexibleMarginTop, TabLayout expandedPlayerTabLayout, FrameLayout expandedPlayerSwitcherContentWrapper, ViewPager2 expandedPlayerViewPager, View flexibleMarginSecond, TextView expandedFirstLineTrackInfo, TextView expandedSecondLineTrackInfo, AppCompatSeekBar expandedProgressBar, TextView expandedProgressBarLeftLabel, TextView expandedProgressBarRightLabel, View flexibleMarginThird, ImageButton expandedSkipBackwards, AppXPlayButton expandedAppxPlayButton, ImageButton expandedSkipForwards, AppXConnectLayout connectedDevicesPlayer, LinearLayout sleeptimer, ImageView sleepTimerIcon, TextView tvSleepTimerLabel, View flexibleMarginBottom, RecyclerView expandedPlayoutRecyclerView) {
      this.rootView = rootView;
      this.floatingMiniPlayerContainer = floatingMiniPlayerContainer;
      this.topContainer = topContainer;
      this.headerContainer = headerContainer;
      this.chevronMinimize = chevronMinimize;
      this.expandedCollectionTitle = expandedCollectionTitle;
      this.contactStudioButton = contactStudioButton;
      this.flexibleMarginTop = flexibleMarginTop;
      this.expandedPlayerTabLayout = expandedPlayerTabLayout;
      this.expandedPlayerSwitcherContentWrapper = expandedPlayerSwitcherContentWrapper;
      this.expandedPlayerViewPager = expandedPlayerViewPager;
      this.flexibleMarginSecond = flexibleMarginSecond;
      this.expandedFirstLineTrackInfo = expandedFirstLineTrackInfo;
      this.expandedSecondLineTrackInfo = expandedSecondLineTrackInfo;
      this.expandedProgressBar = expandedProgressBar;
      this.expandedProgressBarLeftLabel = expandedProgressBarLeftLabel;
      this.expandedProgressBarRightLabel = expandedProgressBarRightLabel;
      this.flexibleMarginThird = flexibleMarginThird;
      this.expandedSkipBackwards = expandedSkipBackwards;
      this.expandedAppxPlayButton = expandedAppxPlayButton;
      this.expandedSkipForwards = expandedSkipForwards;
      this.connectedDevicesPlayer = connectedDevicesPlayer;
      this.sleeptimer = sleeptimer;
      this.sleepTimerIcon = sleepTimerIcon;
      this.tvSleepTimerLabel = tvSleepTimerLabel;
      this.flexibleMarginBottom = flexibleMarginBottom;
      this.expandedPlayoutRecyclerView = expandedPlayoutRecyclerView;
   }

   /**
    * root must be the screen's LinearLayout. That cast runs at the end, so it throws
    * ClassCastException only after every child has been found.
    */
   public static MainScreenBinding bind(View root) {
      // Sized to 26, one slot per entry in ids. Adding an id means growing this array and adding a
      // constructor argument at the same index; otherwise the loop writes past the end.
      View[] views = new View[26];
      int[] ids = {R.id.floatingMiniPlayerContainer, R.id.topContainer, R.id.headerContainer, R.id.chevronMinimize, R.id.expandedCollectionTitle, R.id.contactStudioButton, R.id.flexibleMarginTop, R.id.expandedPlayerTabLayout, R.id.expandedPlayerSwitcherContentWrapper, R.id.expandedPlayerViewPager, R.id.flexibleMarginSecond, R.id.expandedFirstLineTrackInfo, R.id.expandedSecondLineTrackInfo, R.id.expandedProgressBar, R.id.expandedProgressBarLeftLabel, R.id.expandedProgressBarRightLabel, R.id.flexibleMarginThird, R.id.expandedSkipBackwards, R.id.expandedAppxPlayButton, R.id.expandedSkipForwards, R.id.connectedDevicesPlayer, R.id.sleeptimer, R.id.sleepTimerIcon, R.id.tvSleepTimerLabel, R.id.flexibleMarginBottom, R.id.expandedPlayoutRecyclerView};
      // The loop order decides which missing id is reported first. For example, with both
      // chevronMinimize and sleeptimer absent, the message names chevronMinimize.
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         if (views[i] == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the view rather than a number.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // Indices 6, 10, 16 and 24 are the margin views and pass through uncast. Every other entry
      // is cast to its parameter type, so a layout that changes a view's class fails here with
      // ClassCastException.
      return new MainScreenBinding((LinearLayout) root,
            FloatingMiniPlayerBinding.bind(views[0]),
            (ConstraintLayout) views[1],
            (ConstraintLayout) views[2],
            (ImageButton) views[3],
            (TextView) views[4],
            (ImageButton) views[5],
            views[6],
            (TabLayout) views[7],
            (FrameLayout) views[8],
            (ViewPager2) views[9],
            views[10],
            (TextView) views[11],
            (TextView) views[12],
            (AppCompatSeekBar) views[13],
            (TextView) views[14],
            (TextView) views[15],
            views[16],
            (ImageButton) views[17],
            (AppXPlayButton) views[18],
            (ImageButton) views[19],
            (AppXConnectLayout) views[20],
            (LinearLayout) views[21],
            (ImageView) views[22],
            (TextView) views[23],
            views[24],
            (RecyclerView) views[25]);
   }
}
