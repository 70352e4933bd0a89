// Stand-in for the Adjust SDK (not served): keeps and prints the tracked events and the session state.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static boolean resumed;

    private Adjust() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
        System.out.println("[adjust] " + event.eventToken + " " + event.callbackParameters);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
