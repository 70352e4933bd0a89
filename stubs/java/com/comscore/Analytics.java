// Stand-in for the comScore Analytics SDK (not served): keeps and prints the view events it is given.
package com.comscore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    public static final List<Map<String, String>> viewEvents = new ArrayList<>();

    private Analytics() {
    }

    public static synchronized void notifyViewEvent(Map<String, String> labels) {
        Map<String, String> copy = new LinkedHashMap<>(labels);
        viewEvents.add(copy);
        System.out.println("[comscore] view " + copy);
    }
}
