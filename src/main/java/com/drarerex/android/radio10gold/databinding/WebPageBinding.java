/*
 * Groups the views of an in-app web page screen: a constraint-layout root with a cover image,
 * close and refresh buttons, a container, a loading bar, a title and the WebView. All are passed
 * in by the caller and stored as given, and getRoot returns the outer layout.
 */
package com.drarerex.android.radio10gold.databinding;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView coverImage;
   public final ImageButton closeButton;
   public final ConstraintLayout container;
   public final ContentLoadingProgressBar loadingBar;
   public final TextView titleText;
   public final ImageButton refreshButton;
   public final WebView webView;

   /**
    * The argument order matches the field order. closeButton and refreshButton share a type, so
    * swapping them at a call site would still compile.
    */
   public WebPageBinding(ConstraintLayout rootView, ImageView coverImage, ImageButton closeButton, ConstraintLayout container, ContentLoadingProgressBar loadingBar,
         TextView titleText, ImageButton refreshButton, WebView webView) {
      this.rootView = rootView;
      this.coverImage = coverImage;
      this.closeButton = closeButton;
      this.container = container;
      this.loadingBar = loadingBar;
      this.titleText = titleText;
      this.refreshButton = refreshButton;
      this.webView = webView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
