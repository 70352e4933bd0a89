// Stand-in for androidx.mediarouter.media.MediaRouter of androidx.mediarouter (no version served by
// the registry here). It knows the phone's default route and, once a callback asks for discovery
// of remote playback routes, the Cast stand-in's route (a Cast device in its extras; its name comes
// from the system property "standin.cast.name"; reported as added, then as changed when a later
// discovery finds it again). Selecting a route with a Cast device starts a Cast
// session through the Cast framework stand-in. Callbacks run on the main thread.
package androidx.mediarouter.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;

    private static MediaRouter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RouteInfo> routes = new ArrayList<>();
    private final Map<Callback, MediaRouteSelector> callbacks = new LinkedHashMap<>();
    private final RouteInfo defaultRoute;
    private RouteInfo selectedRoute;

    private MediaRouter() {
        defaultRoute = new RouteInfo("DEFAULT_ROUTE", "Phone", null, RouteInfo.PLAYBACK_TYPE_LOCAL,
                new Bundle(), MediaControlIntent.CATEGORY_LIVE_AUDIO);
        routes.add(defaultRoute);
        selectedRoute = defaultRoute;
    }

    /**
     * Any thread may call this and the context is ignored, whereas androidx throws
     * IllegalArgumentException on a null context and IllegalStateException off the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public synchronized List<RouteInfo> getRoutes() {
        return new ArrayList<>(routes);
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public synchronized RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        addCallback(selector, callback, 0);
    }

    public synchronized void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        callbacks.put(callback, selector);
        if ((flags & (CALLBACK_FLAG_REQUEST_DISCOVERY | CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)) != 0
                && selector.getControlCategories().contains(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
            discoverCastRoute();
        }
    }

    public synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Selecting a route here fires no onRouteSelected or onRouteUnselected callbacks, unlike
     * androidx, which reports the change to registered callbacks.
     */
    public void selectRoute(RouteInfo route) {
        synchronized (this) {
            selectedRoute = route;
        }
        CastDevice device = CastDevice.getFromBundle(route.getExtras());
        if (device != null) {
            CastContext.getSharedInstance().getSessionManager().startSession(device);
        }
    }

    private void discoverCastRoute() {
        String name = System.getProperty("standin.cast.name", "Cast stand-in");
        String deviceId = "CastStandIn" + Integer.toHexString(name.hashCode());
        // A route found again (a new discovery) is reported as changed, a new one as added.
        RouteInfo known = null;
        for (RouteInfo route : routes) {
            if (route.getId().startsWith(deviceId)) {
                known = route;
            }
        }
        boolean added = known == null;
        if (added) {
            Bundle extras = new Bundle();
            new CastDevice(deviceId, name, "Cast stand-in", CastDevice.CAPABILITY_AUDIO_OUT | CastDevice.CAPABILITY_VIDEO_OUT)
                    .putInBundle(extras);
            known = new RouteInfo(deviceId + ":" + deviceId, name, "Google Cast",
                    RouteInfo.PLAYBACK_TYPE_REMOTE, extras, MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            routes.add(known);
        }
        RouteInfo route = known;
        mainHandler.post(() -> {
            List<Callback> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(callbacks.keySet());
            }
            for (Callback callback : snapshot) {
                if (added) {
                    callback.onRouteAdded(this, route);
                } else {
                    callback.onRouteChanged(this, route);
                }
            }
        });
    }

    public static class RouteInfo {
        public static final int PLAYBACK_TYPE_LOCAL = 0;
        public static final int PLAYBACK_TYPE_REMOTE = 1;
        public static final int DEVICE_TYPE_UNKNOWN = 0;
        public static final int DEVICE_TYPE_REMOTE_SPEAKER = 2;

        private final String id;
        private final String name;
        private final String description;
        private final int playbackType;
        private final Bundle extras;
        private final String controlCategory;

        RouteInfo(String id, String name, String description, int playbackType, Bundle extras, String controlCategory) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.playbackType = playbackType;
            this.extras = extras;
            this.controlCategory = controlCategory;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getPlaybackType() {
            return playbackType;
        }

        public boolean isDefault() {
            return "DEFAULT_ROUTE".equals(id);
        }

        public Bundle getExtras() {
            return extras;
        }

        // The phone's route is of unknown type; a Cast route is a remote speaker.
        public int getDeviceType() {
            return playbackType == PLAYBACK_TYPE_REMOTE ? DEVICE_TYPE_REMOTE_SPEAKER : DEVICE_TYPE_UNKNOWN;
        }

        /**
         * A null category just gives false here, whereas androidx throws IllegalArgumentException.
         */
        public boolean supportsControlCategory(String category) {
            return controlCategory.equals(category);
        }
    }

    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {}

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {}

        public void onRouteChanged(MediaRouter router, RouteInfo route) {}

        public void onRouteSelected(MediaRouter router, RouteInfo route) {}

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {}

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {
            onRouteUnselected(router, route);
        }
    }
}
