package com.drarerex.android.radio10gold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.impl.q0;

import com.google.android.material.button.MaterialButton;

import com.drarerex.android.radio10gold.R;

/**
 * Binding for the error screen with a retry button, progress bar and two message texts.
 */
public final class ErrorScreenBinding implements androidx.viewbinding.a {
   public final RelativeLayout rootView;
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

   /**
    * Inflates without attaching to the parent, so the caller decides when the root view is added.
    */
   public static ErrorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.fragment_error_screen, parent, false);
      // Each lookup first sets missingId, so a null result reports the exact absent view; lookups
      // stop at the first missing one.
      int missingId = R.id.btnRetry;
      MaterialButton btnRetry = (MaterialButton) q0.U(R.id.btnRetry, view);
      if(btnRetry != null) {
         missingId = R.id.progressBar;
         ProgressBar progressBar = (ProgressBar) q0.U(R.id.progressBar, view);
         if(progressBar != null) {
            // The layout ID and the field name differ; the first message text is looked up under
            // the something-went-wrong ID.
            missingId = R.id.tvErrorMessageSomethingWentWrong;
            TextView tvErrorMessage = (TextView) q0.U(R.id.tvErrorMessageSomethingWentWrong, view);
            if(tvErrorMessage != null) {
               missingId = R.id.tvErrorMessageTryAgain;
               TextView tvErrorMessageTryAgain = (TextView) q0.U(R.id.tvErrorMessageTryAgain, view);
               if(tvErrorMessageTryAgain != null) {
                  // The root is cast to RelativeLayout; a different root type in the layout throws
                  // ClassCastException here.
                  return new ErrorScreenBinding((RelativeLayout) view, btnRetry, progressBar, tvErrorMessage, tvErrorMessageTryAgain);
               }
            }
         }
      }

      // Reached only when one of the four required views was not found.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
