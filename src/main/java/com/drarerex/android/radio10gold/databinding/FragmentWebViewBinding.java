/*
 * Binds the web view screen from an inflated root and has no inflate of its own. bind walks a
 * fixed id array, stores each found view at the same index and throws on the first missing one.
 * The constructor call then casts each slot to its field's type, so the array order and the
 * argument order must match.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;

/**
 * View binding of fragment_web_view (AppxWebViewFragment): top bar, the web view in its container
 * and the loading views.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ImageButton backButton;

  public final TextView pageTitle;

  public final ImageButton contactStudioButton;

  public final ImageButton settingsButton;

  public final FrameLayout container;

  public final WebView webView;

  public final ProgressBar loadingBar;

  public final FrameLayout loadingContainer;

  public final ContentLoadingProgressBar loadingIndicator;

  public FragmentWebViewBinding(ConstraintLayout rootView, ImageButton backButton, TextView pageTitle,
      ImageButton contactStudioButton, ImageButton settingsButton, FrameLayout container, WebView webView,
      ProgressBar loadingBar, FrameLayout loadingContainer, ContentLoadingProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.pageTitle = pageTitle;
    this.contactStudioButton = contactStudioButton;
    this.settingsButton = settingsButton;
    this.container = container;
    this.webView = webView;
    this.loadingBar = loadingBar;
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
  }

  public static FragmentWebViewBinding bind(View root) {
    // There are nine ids for nine fields: index 5 is webView and index 8 is loadingIndicator, so
    // inserting an id shifts every later cast.
    int[] ids = {R.id.backButton, R.id.pageTitle, R.id.contactStudioButton, R.id.settingsButton, R.id.container,
        R.id.webView, R.id.loadingBar, R.id.loadingContainer, R.id.loadingIndicator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // The message uses ids[i], the id that failed; for example, a missing loadingBar stops the
        // loop at i = 6.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // A view of the wrong type at an index passes the null check above and fails here with a
    // ClassCastException instead.
    return new FragmentWebViewBinding((ConstraintLayout) root, (ImageButton) views[0], (TextView) views[1],
        (ImageButton) views[2], (ImageButton) views[3], (FrameLayout) views[4], (WebView) views[5],
        (ProgressBar) views[6], (FrameLayout) views[7], (ContentLoadingProgressBar) views[8]);
  }
}
