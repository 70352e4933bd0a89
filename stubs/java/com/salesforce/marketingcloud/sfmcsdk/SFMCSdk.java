// Stand-in for the Salesforce Marketing Cloud SDK entry point (not served): keeps and prints tracked events.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event;
import java.util.ArrayList;
import java.util.List;

public final class SFMCSdk {
    public static final List<Event> trackedEvents = new ArrayList<>();

    private SFMCSdk() {
    }

    public static synchronized void track(Event... events) {
        for (Event event : events) {
            trackedEvents.add(event);
            System.out.println("[sfmc] " + event);
        }
    }
}
