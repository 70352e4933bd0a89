// Stand-in for Firebase Remote Config (not served). There is no config server: the defaults come
// from the app's defaults XML (setDefaultsAsync), and fetch() reads the optional override file
// named by the system property "standins.remoteconfig" (a JSON object of key to value) and serves
// its values at once, over the defaults; each fetch replaces the previous one.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String OVERRIDE_PROPERTY = "standins.remoteconfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Without a config server there is no fetch interval to apply.
        return done(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            Map<String, String> values = new HashMap<>();
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            synchronized (this) {
                defaults.putAll(values);
            }
            return done(null);
        } catch (Exception e) {
            return done(e);
        }
    }

    /**
     * The real fetch holds new values back until activate() is called; here getString sees them as
     * soon as this returns.
     */
    public Task<Void> fetch() {
        String path = System.getProperty(OVERRIDE_PROPERTY);
        try {
            JSONObject json = path == null || path.isEmpty() ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            synchronized (this) {
                fetched.clear();
                fetched.putAll(values);
            }
            return done(null);
        } catch (Exception e) {
            return done(e);
        }
    }

    public synchronized String getString(String key) {
        String value = fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, gives true here; the real SDK also counts 1, t, yes, y and on
        // as true.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * Tasks come back already complete, where the real ones finish later on a background thread.
     */
    private static Task<Void> done(Exception error) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (error == null) source.setResult(null); else source.setException(error);
        return source.getTask();
    }
}
