// Stand-in for the Salesforce Marketing Cloud SDK entry point (not served): keeps and prints tracked events;
// requestSdk hands out the one SDK, whose push module (mp) works on the Firebase app's context.
package com.salesforce.marketingcloud.sfmcsdk;

import com.google.firebase.FirebaseApp;
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;
import java.util.ArrayList;
import java.util.List;

public final class SFMCSdk {
    public static final List<Event> trackedEvents = new ArrayList<>();

    private static SFMCSdk instance;
    private PushModuleInterface pushModule;

    private SFMCSdk() {
    }

    public interface SFMCSdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        SFMCSdk sdk;
        synchronized (SFMCSdk.class) {
            // The listener runs at once, unconfigured; the SDK calls it only once configured.
            if (instance == null) instance = new SFMCSdk();
            sdk = instance;
        }
        listener.ready(sdk);
    }

    public void mp(PushModuleReadyListener listener) {
        synchronized (this) {
            if (pushModule == null) pushModule = new PushModuleInterface(FirebaseApp.getInstance().getApplicationContext());
        }
        listener.ready(pushModule);
    }

    public static synchronized void track(Event... events) {
        for (Event event : events) {
            trackedEvents.add(event);
            System.out.println("[sfmc] " + event);
        }
    }
}
