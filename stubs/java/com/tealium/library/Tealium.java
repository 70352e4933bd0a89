// Stand-in for the Tealium Android library (not served): one instance per name, made on first use;
// keeps and prints the events and views it is given, and drops them while consent is "notConsented".
package com.tealium.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tealium {
    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    /** One tracked call: "event" or "view", its name and a copy of its data. */
    public static final class Call {
        public final String type;
        public final String name;
        public final Map<String, Object> data;

        Call(String type, String name, Map<String, ?> data) {
            this.type = type;
            this.name = name;
            this.data = data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data);
        }
    }

    /** Tealium's consent manager: holds the user's consent status. */
    public static final class ConsentManager {
        private String userConsentStatus = "unknown";

        public synchronized void setUserConsentStatus(String status) {
            userConsentStatus = status;
            System.out.println("[tealium] consent " + status);
        }

        public synchronized String getUserConsentStatus() {
            return userConsentStatus;
        }
    }

    private final String name;
    private final ConsentManager consentManager = new ConsentManager();
    public final List<Call> calls = new ArrayList<>();

    private Tealium(String name) {
        this.name = name;
    }

    public static synchronized Tealium getInstance(String name) {
        // Gives an instance on first call here; the library gives null until createInstance has
        // made one.
        Tealium instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new Tealium(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        track(new Call("event", eventName, data));
    }

    public void trackView(String viewName, Map<String, ?> data) {
        track(new Call("view", viewName, data));
    }

    private synchronized void track(Call call) {
        if ("notConsented".equals(consentManager.getUserConsentStatus())) {
            System.out.println("[tealium " + name + "] dropped " + call.type + " " + call.name + " (no consent)");
            return;
        }
        calls.add(call);
        System.out.println("[tealium " + name + "] " + call.type + " " + call.name + " " + call.data);
    }
}
