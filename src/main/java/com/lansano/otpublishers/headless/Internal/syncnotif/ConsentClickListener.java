/*
 * Handles clicks for two unrelated cases. The case is chosen by consentType, and the four untyped
 * fields are cast to different types in each branch. When consentType is 0, the listener opens the
 * preference center and dismisses the snackbar. Any other value copies a parent group's switch
 * state onto each subgroup flagged HasConsentOptOut, then stores the parent's own consent. The
 * constructor arguments must match the types the chosen branch casts to, or the click throws
 * ClassCastException.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif;

import android.view.View;

import androidx.fragment.app.q;

import com.google.android.material.snackbar.Snackbar;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.UI.adapter.SubGroupAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the preference-center branch, and every other value selects the
     * subgroup branch.
     */
    public final int consentType;
    /**
     * Branch 0 reads these fields as the SDK, activity, configuration and snackbar. Any other
     * branch reads them as the adapter, group JSON, view holder and purpose id.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object label;

    public ConsentClickListener(Object target, Object payload, Object extra, Object label, int consentType) {
        this.consentType = consentType;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        switch (consentType) {
            case 0:
                // SyncNotification preference center click
                OTPublishersHeadlessSDK sdk = (OTPublishersHeadlessSDK) target;
                q activity = (q) payload;
                OTConfiguration config = (OTConfiguration) extra;
                Snackbar snackbar = (Snackbar) label;
                // The preference center is opened before the snackbar is dismissed.
                sdk.showPreferenceCenterUI(activity, config);
                snackbar.dismiss();
                break;
            default:
                // SubGroupAdapter: apply the parent's consent to its opt-out subgroups
                SubGroupAdapter adapter = (SubGroupAdapter) target;
                JSONObject groupJson = (JSONObject) payload;
                SubGroupAdapter.SubGroupViewHolder holder = (SubGroupAdapter.SubGroupViewHolder) extra;
                String purposeId = (String) label;
                try {
                    if (groupJson.has("SubGroups")) {
                        JSONArray subGroups = groupJson.getJSONArray("SubGroups");
                        // The switch is read once before the loop, so every opt-out subgroup gets
                        // the same value.
                        boolean checked = holder.consentSwitch.isChecked();
                        for (int index = 0; index < subGroups.length(); index++) {
                            JSONObject subGroup = subGroups.getJSONObject(index);
                            // A subgroup without CustomGroupId throws JSONException here. That
                            // ends the loop and skips the parent update below.
                            String groupId = subGroup.getString("CustomGroupId");
                            // optBoolean defaults to false, so a subgroup missing this key is left
                            // unchanged.
                            if (subGroup.optBoolean("HasConsentOptOut", false)) {
                                adapter.setConsent(groupId, checked);
                                // Each opt-out subgroup is written both to the adapter and to the
                                // SDK.
                                adapter.otPublishersHeadlessSDK.updatePurposeConsent(groupId, checked);
                            }
                        }
                    }
                    // The parent consent is set after its subgroups. It is also set when the group
                    // has no SubGroups key.
                    adapter.setConsent(purposeId, holder.consentSwitch.isChecked());
                } catch (JSONException exception) {
                    android.support.v4.media.a.j("error in setting subgroup consent parent ", exception, "OneTrust", 6);
                }
                break;
        }
    }
}
