/*
 * Restyles a focused view for one of two cases, chosen by focusType. The three Object fields are
 * cast to different types in each branch. Case 0 treats the view as a sync-notification button: it
 * applies focused colors on focus, and on blur restyles the button from the item's config JSON.
 * Any other value treats it as a TV preference row. On focus the row notifies the owning fragment,
 * applies focused colors and records its adapter position; on blur it restores the normal colors.
 * Constructor arguments must match the types the chosen branch casts to.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.UI.TVUI.adapter.TvPreferenceAdapter;
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataUtils;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.TvPreferenceFragment;
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperties;

public final class SyncFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * A value of 0 selects the button branch, and every other value selects the TV preference-row
     * branch.
     */
    public final int focusType;
    /**
     * Branch 0 reads these fields as the button, its colors and the item. Any other branch reads
     * them as the adapter, an sdk id string and the view holder.
     */
    public final Object owner;
    public final Object data;
    public final Object holder;

    public SyncFocusChangeListener(int focusType, Object owner, Object data, Object holder) {
        this.focusType = focusType;
        this.owner = owner;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
                switch (focusType) {
                        case 0:
                                // SyncNotification button focus
                                Button actionButton = (Button) owner;
                                ButtonProperties colors = (ButtonProperties) data;
                                SyncNotificationItem systemItem = (SyncNotificationItem) holder;

                                if (hasFocus) {
                                        // The focus state is logged at debug level in both
                                        // branches.
                                        OTLogger.b(Log.DEBUG, "SyncNotification", "focus: " + hasFocus);
                                        actionButton.getBackground().setTint(Color.parseColor(colors.focusedBackgroundColor));
                                        actionButton.setTextColor(Color.parseColor(colors.focusedTextColor));
                                } else {
                                        OTLogger.b(Log.DEBUG, "SyncNotification", "focus: " + hasFocus);
                                        // On blur the button is restyled from the item's
                                        // configJson rather than from ButtonProperties.
                                        SyncNotificationStyler.styleButton(actionButton, systemItem.configJson);
                                }
                                break;
                        default:
                                TvPreferenceAdapter adapter = (TvPreferenceAdapter) owner;
                                String sdkId = (String) data;
                                TvPreferenceAdapter.TvPreferenceViewHolder viewHolder = (TvPreferenceAdapter.TvPreferenceViewHolder) holder;

                                // TVPreferenceAdapter focus listener
                                TvDataUtils utils = adapter.dataUtils;

                                if (hasFocus) {
                                        // The adapter's listener must be a TvPreferenceFragment,
                                        // or the cast throws.
                                        TvPreferenceFragment fragment = (TvPreferenceFragment) adapter.listener;
                                        // The flag is cleared before onItemFocused runs, so the
                                        // fragment already sees it as false when notified.
                                        fragment.pendingFocus = false;
                                        fragment.onItemFocused(sdkId);
                                        // Focused colors come from the adapter's shared
                                        // TvDataUtils, so every row uses the same focus palette.
                                        viewHolder.titleView.setTextColor(
                                                Color.parseColor(
                                                        (String) utils.preferenceProperties.itemColors.focusedTextColor
                                                )
                                        );

                                        int bgColor = Color.parseColor(
                                                (String) utils.preferenceProperties.itemColors.focusedBackgroundColor
                                        );

                                        viewHolder.itemLayout.setBackgroundColor(bgColor);

                                        // For example, a row at position 3 gaining focus while
                                        // focusedPosition is 1 sets it to 3. A holder returning
                                        // NO_POSITION (-1), as when it is not bound, leaves it
                                        // unchanged.
                                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
                                                && viewHolder.getAdapterPosition() != adapter.focusedPosition) {
                                                adapter.focusedPosition = viewHolder.getAdapterPosition();
                                        }
                                } else {
                                        // Blur does not touch focusedPosition, so the last focused
                                        // row stays recorded.
                                        viewHolder.titleView.setTextColor(
                                                Color.parseColor(
                                                        (String) utils.preferenceProperties.itemColors.textColor
                                                )
                                        );
                                        int bgColor = Color.parseColor(
                                                (String) utils.preferenceProperties.itemColors.backgroundColor
                                        );
                                        viewHolder.itemLayout.setBackgroundColor(bgColor);
                                }

                                break;
                }
    }
}
