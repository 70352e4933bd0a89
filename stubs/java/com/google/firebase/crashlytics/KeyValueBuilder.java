// Stand-in for Firebase Crashlytics' KeyValueBuilder (crashlytics-ktx, not served): writes each key into
// the Crashlytics stand-in's custom keys.
package com.google.firebase.crashlytics;

public class KeyValueBuilder {
    private final FirebaseCrashlytics crashlytics;

    public KeyValueBuilder(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    public void key(String key, String value) {
        crashlytics.setCustomKey(key, value);
    }

    public void key(String key, int value) {
        crashlytics.setCustomKey(key, String.valueOf(value));
    }
}
