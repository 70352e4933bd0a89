/*
 * Wraps the app's default SharedPreferences with small helpers that write through apply and read
 * with fixed defaults when a key is absent.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tealium.library.t;

public final class PreferenceStore {

    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Takes the value before the key, the reverse of the SharedPreferences order; the write is
     * asynchronous.
     */
    public final void putInt2(int value, String str) {
        prefs.edit().putInt(str, value).apply();
    }

    public final int getInt(String string) {
        // -1 comes back for a missing key.
        return prefs.getInt(string, -1);
    }

    public final String getString(String string) {
        return prefs.getString(string, "");
    }

    public final void removeKey(String key) {
        // The check skips opening an editor when there is nothing to remove.
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
        }
    }

    public final void saveString(String key, String value) {
        t.h(key, prefs, value);
    }
}
