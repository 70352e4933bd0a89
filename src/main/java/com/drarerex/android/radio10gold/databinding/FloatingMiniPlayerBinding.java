/*
 * Binds the five mini player views inside an already inflated CardView root. bind looks them up
 * one at a time in nested checks and builds the binding only when all five are found. id always
 * holds the ID of the lookup in progress, so when a check fails, the throw at the end names
 * exactly the view that was missing.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarerex.android.radio10gold.R;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXConnectLayout;
import com.drarerex.android.radio10gold.view.ui.customviews.AppXPlayButton;

/**
 * Binding of floating_mini_player.xml, the mini player included at the top of fragment_player.
 */
public final class FloatingMiniPlayerBinding implements ViewBinding {
  public final CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public final AppXConnectLayout miniAppxConnectButton;

  public final AppXPlayButton miniAppxPlayButton;

  public final ImageView miniCoverImage;

  public final TextView miniPlayerFirstLineTextView;

  public final TextView miniSecondLineTrackInfo;

  public FloatingMiniPlayerBinding(CardView rootView, AppXConnectLayout miniAppxConnectButton,
      AppXPlayButton miniAppxPlayButton, ImageView miniCoverImage,
      TextView miniPlayerFirstLineTextView, TextView miniSecondLineTrackInfo) {
    this.rootView = rootView;
    this.miniAppxConnectButton = miniAppxConnectButton;
    this.miniAppxPlayButton = miniAppxPlayButton;
    this.miniCoverImage = miniCoverImage;
    this.miniPlayerFirstLineTextView = miniPlayerFirstLineTextView;
    this.miniSecondLineTrackInfo = miniSecondLineTrackInfo;
  }

  public static FloatingMiniPlayerBinding bind(View root) {
    // id is reassigned before each lookup, and the final throw reads it. For example, if
    // miniCoverImage is absent, id is still R.id.miniCoverImage when control falls out of the
    // nesting.
    int id = R.id.miniAppxConnectButton;
    AppXConnectLayout miniAppxConnectButton = ViewBindings.findChildViewById(root, id);
    if (miniAppxConnectButton != null) {
      id = R.id.miniAppxPlayButton;
      AppXPlayButton miniAppxPlayButton = ViewBindings.findChildViewById(root, id);
      if (miniAppxPlayButton != null) {
        id = R.id.miniCoverImage;
        ImageView miniCoverImage = ViewBindings.findChildViewById(root, id);
        if (miniCoverImage != null) {
          id = R.id.miniPlayerFirstLineTextView;
          TextView miniPlayerFirstLineTextView = ViewBindings.findChildViewById(root, id);
          if (miniPlayerFirstLineTextView != null) {
            id = R.id.miniSecondLineTrackInfo;
            TextView miniSecondLineTrackInfo = ViewBindings.findChildViewById(root, id);
            if (miniSecondLineTrackInfo != null) {
              // This is the only return; every other path reaches the throw below. The cast
              // requires the root to be a CardView.
              return new FloatingMiniPlayerBinding((CardView) root, miniAppxConnectButton,
                  miniAppxPlayButton, miniCoverImage, miniPlayerFirstLineTextView,
                  miniSecondLineTrackInfo);
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; the message names that one ID.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
