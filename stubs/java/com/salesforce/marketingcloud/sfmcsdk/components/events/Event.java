// Stand-in for Salesforce Marketing Cloud SDK's Event (not served): a named event with its attributes.
package com.salesforce.marketingcloud.sfmcsdk.components.events;

import java.util.Map;

public interface Event {
    String name();

    Map<String, Object> attributes();
}
