/*
 * Opens the preference center UI through the SDK when its view is clicked, then dismisses the
 * snackbar. It is the typed form of branch 0 in ConsentClickListener.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.view.View;

import androidx.fragment.app.q;

import com.google.android.material.snackbar.Snackbar;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

public final class  PreferenceCenterClickListener  implements View.OnClickListener {
    public final Snackbar snackbar;
    public final OTConfiguration otConfiguration;
    public final q activity;
    public final OTPublishersHeadlessSDK sdk;

    public PreferenceCenterClickListener(
            final OTPublishersHeadlessSDK sdk,
            final q activity,
            final OTConfiguration otConfiguration,
            final Snackbar snackbar
            ) {
        this.sdk = sdk;
        this.activity = activity;
        this.otConfiguration = otConfiguration;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        // The activity and configuration captured at construction are passed on unchanged, and the
        // dismiss follows the open.
        sdk.showPreferenceCenterUI(this.activity, this.otConfiguration);
        this.snackbar.dismiss();
    }
}
