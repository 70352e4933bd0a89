package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The theme rows of fragment_theme_settings. (The expanded player's episode page is
   * EpisodePlayerItemBinding.)
   */
  public final Object fifth;

  public final Object fourth;

  public final Object sixth;

  public final View textView14;

  public PlayerBinding(NestedScrollView rootView, RadioButtonItemBinding fifth,
      RadioButtonItemBinding fourth, RadioButtonItemBinding sixth, TextView textView14) {
    this.rootView = rootView;
    this.fifth = fifth;
    this.fourth = fourth;
    this.sixth = sixth;
    this.textView14 = textView14;
  }
}
