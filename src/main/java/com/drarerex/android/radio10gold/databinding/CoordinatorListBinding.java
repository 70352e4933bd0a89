/*
 * Wraps the logs screen's coordinator root and four children found by id. bind casts the given
 * view and looks each child up through FragmentSettingsBinding.find, in argument order.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for fragment_logs (LogsFragment): toolbar with its back icon, the startup-logs button and
 * the log list.
 */
public final class CoordinatorListBinding implements ViewBinding {
   public final CoordinatorLayout rootView;

   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }
   public final ImageView backButton;
   public final RecyclerView recyclerView;
   public final AppXButton startupLogsButton;
   public final Toolbar topAppBar;

   /**
    * Stores the views exactly as given; bind is the path that looks them up by id.
    */
   public CoordinatorListBinding(CoordinatorLayout rootView, ImageView backButton, RecyclerView recyclerView, AppXButton startupLogsButton, Toolbar topAppBar) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.recyclerView = recyclerView;
      this.startupLogsButton = startupLogsButton;
      this.topAppBar = topAppBar;
   }

   /**
    * rootView must be the CoordinatorLayout root itself, or the first argument fails with
    * ClassCastException before any lookup. Arguments run left to right, so backButton is looked up
    * first and topAppBar last.
    */
   public static CoordinatorListBinding bind(View rootView) {
      return new CoordinatorListBinding((CoordinatorLayout) rootView,
            FragmentSettingsBinding.find(rootView, R.id.backButton),
            FragmentSettingsBinding.find(rootView, R.id.recyclerView),
            FragmentSettingsBinding.find(rootView, R.id.startupLogsButton),
            FragmentSettingsBinding.find(rootView, R.id.topAppBar));
   }
}
