/*
 * Keeps the most recent install referrer from incoming broadcasts in a static field and copies it
 * into Tealium data sources. Targets in c get it as a persistent preference, and targets in b get
 * it as a volatile value. Calling b(targetId) registers a persistent target and replays the stored
 * referrer, so the broadcast may arrive before or after registration.
 */
package com.tealium.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tealium.library.Tealium;

import java.util.HashSet;
import java.util.Set;

/**
 * The BroadcastReceiver for receiving referrer broadcasts.
 */
public final class InstallReferrerReceiver extends BroadcastReceiver {

    private static String a;

    private static final Set<String> b = new HashSet<>();
    private static final Set<String> c = new HashSet<>();

    /**
     * Returns early when no referrer has arrived or it is empty, and skips any id whose Tealium
     * instance does not exist yet.
     */
    private static void a() {
        if (TextUtils.isEmpty(a)) {
            return;
        }

        Tealium tealium;
        SharedPreferences preferences;

        // Store as a persistent data source
        for (String target : c) {
            tealium = Tealium.getInstance(target);
            if (tealium == null) {
                continue;
            }

            preferences =
                    tealium.getDataSources().getPersistentDataSources();
            // apply() writes asynchronously, so the value may reach disk slightly later.
            preferences.edit().putString("install_referrer", a).apply();
        }

        // Store as a volatile data source
        for (String target : b) {
            tealium = Tealium.getInstance(target);
            if (tealium == null) {
                continue;
            }

            tealium.getDataSources().getVolatileDataSources().put("install_referrer",
                    a);
        }
    }

    /**
     * Registers the id and pushes any referrer already received, because a broadcast that came
     * earlier will not be sent again.
     */
    public static void b(String targetId) {
        c.add(targetId);
        a();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Replaces the previous referrer, and a missing extra yields null, which a() then ignores.
        a = bundle.getString("referrer");
        a();
    }
}
