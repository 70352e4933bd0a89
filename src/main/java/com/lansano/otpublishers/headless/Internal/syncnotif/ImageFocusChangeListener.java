/*
 * Changes an ImageView's look as it gains or loses focus. On gaining focus, it tints the view's
 * background and its drawable with the focused colors from ButtonProperties. On losing focus, it
 * hands the view back to SyncNotificationStyler.styleIcon, which restyles it from the stored item.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperties;

public final class  ImageFocusChangeListener  implements View.OnFocusChangeListener {
    public final ImageView imageView;
    public final ButtonProperties colorProperties;
    public final SyncNotificationItem item;

    public ImageFocusChangeListener(
            final ImageView imageView,
            final ButtonProperties colorProperties,
            final SyncNotificationItem item
    ) {
        this.imageView = imageView;
        this.colorProperties = colorProperties;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Color.parseColor throws IllegalArgumentException if a color string cannot be parsed.
            imageView.getBackground().setTint(
                    Color.parseColor(colorProperties.focusedBackgroundColor)
            );
            imageView.getDrawable().setTint(
                    Color.parseColor(colorProperties.focusedTextColor)
            );
        } else {
            // Unfocused styling comes from the same helper SyncNotificationRunnable uses, so both
            // paths look the same.
            SyncNotificationStyler.styleIcon(this.item, imageView);

        }
    }
}
