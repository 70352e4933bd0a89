// Stand-in for Salesforce Marketing Cloud's push module (MobilePush, not served): its message
// manager and its identity (a contact key made once per install).
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import java.util.UUID;

public final class PushModuleInterface {
    /** The module's identity: the contact key it registers under. */
    public static final class ModuleIdentity {
        private final String profileId;

        ModuleIdentity(String profileId) {
            this.profileId = profileId;
        }

        public String getProfileId() {
            return profileId;
        }
    }

    private final PushMessageManager pushMessageManager;
    private final ModuleIdentity moduleIdentity;

    public PushModuleInterface(Context context) {
        pushMessageManager = new PushMessageManager(context);
        SharedPreferences preferences = context.getSharedPreferences("sfmc", Context.MODE_PRIVATE);
        String profileId = preferences.getString("profile_id", null);
        if (profileId == null) {
            profileId = UUID.randomUUID().toString();
            preferences.edit().putString("profile_id", profileId).apply();
        }
        moduleIdentity = new ModuleIdentity(profileId);
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public ModuleIdentity getModuleIdentity() {
        return moduleIdentity;
    }
}
