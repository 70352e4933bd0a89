// Stand-in for the consent SDK's OTPublishersHeadlessSDK (public API, not served). startSDK answers
// through its callback; the banner and the preference centre are plain AlertDialogs that accept or
// reject all groups and fire the listener events; the status per group id is kept in SharedPreferences
// (1 = consent given, 0 = withheld, -1 = not known yet).
package com.lansano.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OTPublishersHeadlessSDK {
    private static final String ALL = "all";
    private static final String GROUP = "group_";

    private final SharedPreferences preferences;
    private final List<OTEventListener> listeners = new ArrayList<>();
    private boolean started;

    public OTPublishersHeadlessSDK(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences("OTPublishersHeadlessSDK", Context.MODE_PRIVATE);
    }

    /**
     * The real SDK downloads the domain's configuration before answering; here the ids are only
     * checked and stored, params is ignored, and the callback runs at once on the calling thread.
     */
    public void startSDK(String domainIdentifier, String applicationId, String languageCode,
                         OTSdkParams params, OTCallback callback) {
        if (domainIdentifier == null || domainIdentifier.isEmpty()
                || applicationId == null || applicationId.isEmpty()) {
            callback.onFailure(new OTResponse("OneTrust", 101, "Invalid domain or application id", null));
            return;
        }
        preferences.edit().putString("domain", domainIdentifier).putString("app_id", applicationId)
                .putString("language", languageCode).apply();
        started = true;
        System.out.println("[consent] started " + domainIdentifier + " " + languageCode);
        callback.onSuccess(new OTResponse("OneTrust", 200, "Data downloaded successfully", null));
    }

    /** The banner is due once started while no choice has been made. */
    public boolean shouldShowBanner() {
        // The real SDK decides this from its downloaded configuration; here started is kept only
        // in this object, so a new instance answers false until startSDK succeeds on it.
        return started && !preferences.contains(ALL);
    }

    public void addEventListener(Activity activity, OTEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getConsentStatusForGroupId(String groupId) {
        return preferences.getInt(GROUP + groupId, preferences.getInt(ALL, -1));
    }

    public String getOTConsentJSForWebView() {
        StringBuilder groups = new StringBuilder();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(GROUP)) {
                if (groups.length() > 0) groups.append(',');
                groups.append(entry.getKey().substring(GROUP.length())).append(':').append(entry.getValue());
            }
        }
        return "var OTExternalConsent = {all:" + preferences.getInt(ALL, -1) + ", groups:'" + groups + "'};";
    }

    public void showBannerUI(Activity activity) {
        showDialog(activity, true);
    }

    /**
     * The real preference centre lets the user set each purpose; this dialog only accepts or
     * rejects all, so the purpose, vendor and confirm-choices events never fire.
     */
    public void showPreferenceCenterUI(Activity activity) {
        showDialog(activity, false);
    }

    private void showDialog(Activity activity, final boolean banner) {
        new AlertDialog.Builder(activity)
                .setTitle(banner ? "Cookies" : "Privacy preferences")
                .setMessage("We use cookies for analytics and personalised content.")
                .setCancelable(false)
                .setPositiveButton("Accept all", (dialog, which) -> choose(banner, 1))
                .setNegativeButton("Reject all", (dialog, which) -> choose(banner, 0))
                .show();
        OTUIDisplayReason reason = new OTUIDisplayReason(banner ? 101 : 201,
                banner ? "Banner shown" : "Preference center shown");
        for (OTEventListener listener : new ArrayList<>(listeners)) {
            if (banner) listener.onShowBanner(reason); else listener.onShowPreferenceCenter(reason);
        }
    }

    /** Applies the choice to every group, then tells the listeners the way the SDK does. */
    private void choose(boolean banner, int status) {
        SharedPreferences.Editor editor = preferences.edit().putInt(ALL, status);
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(GROUP)) editor.putInt(key, status);
        }
        editor.apply();
        System.out.println("[consent] " + (status == 1 ? "accepted" : "rejected") + " all");
        for (OTEventListener listener : new ArrayList<>(listeners)) {
            if (banner) {
                if (status == 1) listener.onBannerClickedAcceptAll(); else listener.onBannerClickedRejectAll();
                listener.onHideBanner();
            } else {
                if (status == 1) listener.onPreferenceCenterAcceptAll(); else listener.onPreferenceCenterRejectAll();
                listener.onHidePreferenceCenter();
            }
            listener.allSDKViewsDismissed(status == 1 ? "ACCEPT_ALL" : "REJECT_ALL");
        }
    }
}
