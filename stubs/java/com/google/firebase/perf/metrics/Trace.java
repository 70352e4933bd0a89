// Stand-in for Firebase Performance's Trace (not served): keeps the metrics it is given.
package com.google.firebase.perf.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final Map<String, Long> metrics = new LinkedHashMap<>();

    public synchronized void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }
}
