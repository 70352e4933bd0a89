// Stand-in for Salesforce Marketing Cloud's PushModuleReadyListener (not served).
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

public interface PushModuleReadyListener {
    void ready(PushModuleInterface pmi);
}
