// Stand-in for Salesforce Marketing Cloud SDK's EventManager (not served): builds custom events.
package com.salesforce.marketingcloud.sfmcsdk.components.events;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventManager {
    private EventManager() {
    }

    /**
     * Any name gives an event here, whereas the real SDK returns null for a name it rejects.
     */
    public static Event customEvent(String name, Map<String, ?> attributes) {
        final Map<String, Object> copy = new LinkedHashMap<>(attributes);
        return new Event() {
            @Override
            public String name() {
                return name;
            }

            @Override
            public Map<String, Object> attributes() {
                return copy;
            }

            @Override
            public String toString() {
                return name + " " + copy;
            }
        };
    }
}
