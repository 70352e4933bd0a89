/*
 * Binds the theme settings screen: a NestedScrollView root with three radio-button rows and a text
 * view. bind() looks each row up by ID, wraps it with RadioButtonItemBinding.bind, and passes all
 * four to the constructor.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;
import com.drarerex.android.radio10gold.R;

public final class PlayerBinding implements ViewBinding {
  public final ViewGroup rootView;

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * fifth, fourth and sixth hold the auto, dark and light rows respectively, typed as Object; the
   * typed copies are autoOption, darkOption and lightOption.
   */
  public final Object fifth;

  public final Object fourth;

  public final Object sixth;

  public final View textView14;

  /** The theme rows of fragment_theme_settings (first constructor only). */
  public final RadioButtonItemBinding autoOption;

  public final RadioButtonItemBinding darkOption;

  public final RadioButtonItemBinding lightOption;

  public PlayerBinding(NestedScrollView rootView, RadioButtonItemBinding fifth,
      RadioButtonItemBinding fourth, RadioButtonItemBinding sixth, TextView textView14) {
    this.rootView = rootView;
    this.fifth = fifth;
    this.fourth = fourth;
    this.sixth = sixth;
    this.textView14 = textView14;
    // Each named field points to the same binding as its Object-typed twin, so the two sets never
    // differ.
    this.autoOption = fifth;
    this.darkOption = fourth;
    this.lightOption = sixth;
  }

  /** Binds fragment_theme_settings (ThemeSettingsFragment). */
  public static PlayerBinding bind(View rootView) {
    return new PlayerBinding((NestedScrollView) rootView,
        RadioButtonItemBinding.bind(FragmentSettingsBinding.find(rootView, R.id.autoOption)),
        RadioButtonItemBinding.bind(FragmentSettingsBinding.find(rootView, R.id.darkOption)),
        RadioButtonItemBinding.bind(FragmentSettingsBinding.find(rootView, R.id.lightOption)),
        FragmentSettingsBinding.find(rootView, R.id.textView14));
  }
}
