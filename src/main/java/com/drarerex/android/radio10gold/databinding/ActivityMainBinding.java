/*
 * Holds the views of the activity_main layout. inflate builds the layout without a parent and
 * hands its root to the private constructor, which looks up each field by ID under that root.
 * These lookups are not checked: findViewById returns null for an ID the layout lacks, so that
 * field stays null and nothing here throws.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.PlayerNestedScrollView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public final ConstraintLayout clRoot;
  public final Toolbar toolbar;
  public final ImageButton navigationButton;
  public final TextView mainTitle;
  public final TextView screenTitle;
  public final ImageButton firstActionButton;
  public final ImageButton secondActionButton;
  public final ImageButton contactStudioButton;
  public final ImageButton settingsButton;
  public final TextView greetingTitle;
  public final FragmentContainerView navHostContainer;
  public final ConstraintLayout clPlayer;
  public final BottomNavigationView bottomNavigation;
  public final View cardView;
  public final PlayerNestedScrollView playerNestedScrollView;

  /**
   * findViewById searches the whole tree under the root, so an ID may sit at any depth. Each
   * field's type must match its view's class in the layout, because the assignment casts it.
   */
  private ActivityMainBinding(CoordinatorLayout rootView) {
    this.rootView = rootView;
    clRoot = rootView.findViewById(R.id.clRoot);
    toolbar = rootView.findViewById(R.id.toolbar);
    navigationButton = rootView.findViewById(R.id.navigationButton);
    mainTitle = rootView.findViewById(R.id.mainTitle);
    screenTitle = rootView.findViewById(R.id.screenTitle);
    firstActionButton = rootView.findViewById(R.id.firstActionButton);
    secondActionButton = rootView.findViewById(R.id.secondActionButton);
    contactStudioButton = rootView.findViewById(R.id.contactStudioButton);
    settingsButton = rootView.findViewById(R.id.settingsButton);
    greetingTitle = rootView.findViewById(R.id.greetingTitle);
    navHostContainer = rootView.findViewById(R.id.navHostContainer);
    clPlayer = rootView.findViewById(R.id.clPlayer);
    bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
    cardView = rootView.findViewById(R.id.cardView);
    playerNestedScrollView = rootView.findViewById(R.id.playerNestedScrollView);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container. The caller must add
    // getRoot() to the window or a view itself.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // This cast throws ClassCastException if the layout's root element is not a CoordinatorLayout.
    return new ActivityMainBinding((CoordinatorLayout) root);
  }
}
