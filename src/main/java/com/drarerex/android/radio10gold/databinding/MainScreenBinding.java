package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the main screen; each constructor argument is stored in the field of the same name.
 */
public final class MainScreenBinding implements ViewBinding {
   public final LinearLayout rootView;

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
   public final ImageButton backButton;
   public final AppXConnectLayout connectLayout;
   public final AppXPlayButton playButton;
   public final TextView statusText;
   public final TextView trackText;
   public final FrameLayout fragmentContainer;
   public final TabLayout tabLayout;
   public final ViewPager2 viewPager;
   public final TextView titleText;
   public final RecyclerView recyclerView;
   public final TextView emptyText;
   public final AppCompatSeekBar volumeSeekBar;
   public final TextView timeText;
   public final TextView durationText;
   public final TextView nowPlayingText;
   public final TextView nextText;
   public final ImageButton nextButton;
   public final ImageButton shareButton;
   public final TextView descriptionText;
   public final SwitchCompat consentSwitch;
   public final View dividerTop;
   public final View dividerBottom;
   public final View overlay;
   public final View spacer;
   /**
    * A nested binding, so the player area's own views are reached through its fields rather than
    * here.
    */
   public final PodcastPageEpisodeItemBinding playerLayoutPlayer;
   public final ConstraintLayout playerLayout;
   public final ConstraintLayout bottomLayout;
   public final ImageView logoImage;
   public final LinearLayout menuLayout;
   public final ConstraintLayout headerLayout;
   public final TextView footerText;

   /**
    * extraButton is accepted but not stored, so no field refers to it after construction.
    */
   public MainScreenBinding(LinearLayout rootView, ImageButton backButton, AppXConnectLayout connectLayout, ImageButton extraButton, AppXPlayButton playButton, TextView statusText,
         TextView trackText, FrameLayout fragmentContainer, TabLayout tabLayout, ViewPager2 viewPager, TextView titleText, RecyclerView recyclerView, TextView emptyText,
         AppCompatSeekBar volumeSeekBar, TextView timeText, TextView durationText, TextView nowPlayingText, TextView nextText, ImageButton nextButton, ImageButton shareButton,
         TextView descriptionText, SwitchCompat consentSwitch, View dividerTop, View dividerBottom, View overlay, View spacer, PodcastPageEpisodeItemBinding playerLayoutPlayer, ConstraintLayout playerLayout,
         ConstraintLayout bottomLayout, ImageView logoImage, LinearLayout menuLayout, ConstraintLayout headerLayout, TextView footerText) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.connectLayout = connectLayout;
      this.playButton = playButton;
      this.statusText = statusText;
      this.trackText = trackText;
      this.fragmentContainer = fragmentContainer;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
      this.titleText = titleText;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
      this.volumeSeekBar = volumeSeekBar;
      this.timeText = timeText;
      this.durationText = durationText;
      this.nowPlayingText = nowPlayingText;
      this.nextText = nextText;
      this.nextButton = nextButton;
      this.shareButton = shareButton;
      this.descriptionText = descriptionText;
      this.consentSwitch = consentSwitch;
      this.dividerTop = dividerTop;
      this.dividerBottom = dividerBottom;
      this.overlay = overlay;
      this.spacer = spacer;
      this.playerLayoutPlayer = playerLayoutPlayer;
      this.playerLayout = playerLayout;
      this.bottomLayout = bottomLayout;
      this.logoImage = logoImage;
      this.menuLayout = menuLayout;
      this.headerLayout = headerLayout;
      this.footerText = footerText;
   }
}
