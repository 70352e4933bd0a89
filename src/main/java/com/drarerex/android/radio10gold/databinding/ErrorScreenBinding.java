/*
 * Inflates the error screen layout and binds its retry button, progress bar and two message texts.
 * inflate checks each child in a fixed order and keeps the id it is about to look up, so the first
 * absent view can be named in the exception.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.material.button.MaterialButton;

import com.drarerex.android.radio10gold.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorScreenBinding implements ViewBinding {
   public final RelativeLayout rootView;

   @Override
   public RelativeLayout getRoot() {
      return rootView;
   }
   public final MaterialButton btnRetry;
   public final ProgressBar progressBar;
   public final TextView tvErrorMessage;
   public final TextView tvErrorMessageTryAgain;

   public ErrorScreenBinding(RelativeLayout rootView, MaterialButton btnRetry, ProgressBar progressBar, TextView tvErrorMessage, TextView tvErrorMessageTryAgain) {
      this.rootView = rootView;
      this.btnRetry = btnRetry;
      this.progressBar = progressBar;
      this.tvErrorMessage = tvErrorMessage;
      this.tvErrorMessageTryAgain = tvErrorMessageTryAgain;
   }

   public static ErrorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // The view is not attached to parent; parent only supplies layout params, and the caller
      // adds the root itself.
      View view = inflater.inflate(R.layout.fragment_error_screen, parent, false);
      // missingId always holds the id being searched. When a lookup returns null, the nested ifs
      // fall through with that id still set; for example, a missing progress bar leaves
      // R.id.progressBar here.
      int missingId = R.id.btnRetry;
      MaterialButton btnRetry = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnRetry);
      if(btnRetry != null) {
         missingId = R.id.progressBar;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
         if(progressBar != null) {
            // The view with id tvErrorMessageSomethingWentWrong is stored as tvErrorMessage.
            missingId = R.id.tvErrorMessageSomethingWentWrong;
            TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvErrorMessageSomethingWentWrong);
            if(tvErrorMessage != null) {
               missingId = R.id.tvErrorMessageTryAgain;
               TextView tvErrorMessageTryAgain = (TextView) ViewBindings.findChildViewById(view, R.id.tvErrorMessageTryAgain);
               if(tvErrorMessageTryAgain != null) {
                  return new ErrorScreenBinding((RelativeLayout) view, btnRetry, progressBar, tvErrorMessage, tvErrorMessageTryAgain);
               }
            }
         }
      }

      // Reached only when some lookup failed; getResourceName turns the numeric id into its
      // resource name for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
