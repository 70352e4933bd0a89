/*
 * Decides on the UI thread whether the sync notification snackbar stays up. An item state below 12
 * dismisses the snackbar. At 12 or above, the snackbar is shown if the binder's snackbarEnabled
 * flag allows it, and the cards, texts, button and icons are styled from the item's configJson.
 * The tick icon gets its drawable and the main icon is styled through styleIcon, the same helper
 * ImageFocusChangeListener uses on blur.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;

import com.drarerex.android.radio10gold.R;

public final class SyncNotificationRunnable implements Runnable {
    /**
     * Only this binder's snackbarEnabled flag is read.
     */
    public final SyncNotificationStyler binder;
    public final SyncNotificationItem item;
    public final Snackbar snackbar;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button actionButton;
    public final ImageView iconView;
    public final ImageView tickIcon;

    public SyncNotificationRunnable(
            final SyncNotificationStyler binder,
            final SyncNotificationItem item,
            final Snackbar snackbar,
            final CardView primaryCard,
            final CardView secondaryCard,
            final TextView titleText,
            final TextView descriptionText,
            final Button actionButton,
            final ImageView iconView,
            final ImageView tickIcon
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
    }



    @Override
    public final void run() {
        // The item's state is read when run executes, not when the runnable was built.
        SyncNotificationItem syncItem = this.item;
        // For example, state 11 dismisses the snackbar, while state 12 or higher takes the styling
        // path.
        if (syncItem.state < 12) {
            snackbar.dismiss();
        } else {
            // With the flag false, the views are still styled but the snackbar is not shown.
            if (binder.snackbarEnabled) {
                snackbar.show();
            }
            SyncNotificationStyler.styleNotificationViews(
                    primaryCard,
                    secondaryCard,
                    titleText,
                    descriptionText,
                    actionButton,
                    iconView,
                    tickIcon,
                    syncItem.configJson
            );

            // The tick drawable is set after the shared styling call.
            tickIcon.setImageResource(R.drawable.ot_notif_tick);
            // The icon is styled last, matching the unfocused look that ImageFocusChangeListener
            // restores.
            SyncNotificationStyler.styleIcon(syncItem, iconView);
        }
    }
}
