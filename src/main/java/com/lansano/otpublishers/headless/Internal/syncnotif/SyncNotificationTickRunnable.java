/*
 * Shows or dismisses the sync notification snackbar depending on the item's state, on the same
 * threshold as SyncNotificationRunnable. A state below 12 dismisses it. At 12 or above, the
 * snackbar is shown if the binder's showSnackbar flag is set. SyncNotificationBinder.styleViews
 * then styles the views from the item's configJson together with an OTConfiguration, and the tick
 * drawable is set. Unlike SyncNotificationRunnable, it does not call styleIcon on the main icon.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;

import com.drarerex.android.radio10gold.R;

public final class  SyncNotificationTickRunnable  implements Runnable {
    public final SyncNotificationBinder binder;
    public final SyncNotificationItem item;
    public final Snackbar snackbar;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button actionButton;
    public final ImageView iconView;
    public final ImageView tickIcon;
    /**
     * Passed to styleViews on every run that reaches the styling path.
     */
    public final OTConfiguration otConfiguration;

    public SyncNotificationTickRunnable(
            final SyncNotificationBinder binder,
            final SyncNotificationItem item,
            final Snackbar snackbar,
            final CardView primaryCard,
            final CardView secondaryCard,
            final TextView titleText,
            final TextView descriptionText,
            final Button actionButton,
            final ImageView iconView,
            final ImageView tickIcon,
            final OTConfiguration configuration
            ) {
        this.binder = binder;
        this.item = item;
        this.snackbar = snackbar;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.tickIcon = tickIcon;
        this.otConfiguration = configuration;
    }



    @Override
    public final void run() {
        SyncNotificationItem syncItem = this.item;
        // For example, state 5 dismisses the snackbar and skips all styling, while state 12 styles
        // the views.
        if (syncItem.state < 12) {
            snackbar.dismiss();
        } else {
            // With showSnackbar false, styling still runs but the snackbar is not shown.
            if (binder.showSnackbar) {
                snackbar.show();
            }
            // Unlike SyncNotificationRunnable, this call also receives the OTConfiguration.
            SyncNotificationBinder.styleViews(
                    primaryCard,
                    secondaryCard,
                    titleText,
                    descriptionText,
                    actionButton,
                    iconView,
                    tickIcon,
                    syncItem.configJson,
                    this.otConfiguration
            );

            // The tick drawable is applied after styleViews, and iconView gets no further styling
            // here.
            tickIcon.setImageResource(R.drawable.ot_notif_tick);
        }
    }
}
