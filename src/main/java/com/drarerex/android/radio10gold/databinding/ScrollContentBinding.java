/*
 * Wraps the developer options screen: a scrolling root with a back icon, three buttons and an
 * environment list. bind casts the root to NestedScrollView and fetches each child through
 * FragmentSettingsBinding.find.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton;
import androidx.viewbinding.ViewBinding;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for fragment_dev_options (DeveloperOptionsFragment): back icon, environments list and
 * three buttons; fields keep the constructor order exactly, so argument order matters at call sites.
 */
public final class ScrollContentBinding implements ViewBinding {
   public final NestedScrollView rootView;

   @Override
   public NestedScrollView getRoot() {
      return rootView;
   }
   public final AppXButton restartButton;
   public final ImageView ivBack;
   public final AppXButton clearApolloCacheButton;
   public final AppXButton openLogsButton;
   public final RecyclerView recyclerView;

   public ScrollContentBinding(NestedScrollView rootView, AppXButton restartButton, ImageView ivBack, AppXButton clearApolloCacheButton, AppXButton openLogsButton, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.restartButton = restartButton;
      this.ivBack = ivBack;
      this.clearApolloCacheButton = clearApolloCacheButton;
      this.openLogsButton = openLogsButton;
      this.recyclerView = recyclerView;
   }

   /**
    * The root cast is the first argument, so it runs before any lookup. The children are then
    * fetched in argument order, from restartButton to recyclerView, which decides which missing id
    * is met first.
    */
   public static ScrollContentBinding bind(View rootView) {
      return new ScrollContentBinding((NestedScrollView) rootView,
            FragmentSettingsBinding.find(rootView, R.id.restartButton),
            FragmentSettingsBinding.find(rootView, R.id.ivBack),
            FragmentSettingsBinding.find(rootView, R.id.clearApolloCacheButton),
            FragmentSettingsBinding.find(rootView, R.id.openLogsButton),
            FragmentSettingsBinding.find(rootView, R.id.recyclerView));
   }
}
