/*
 * Stops the remote-display service when the media route for its selected device is unselected.
 * Routes for other devices, and unselects while no device is selected, only produce a log line.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.Logger;

public final class e extends androidx.mediarouter.media.n.a {

    public final CastRemoteDisplayLocalService a;

    public e(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.a = castRemoteDisplayLocalService;
    }

    @Override
    public final void onRouteUnselected(androidx.mediarouter.media.n router, androidx.mediarouter.media.n.g route) {
        CastDevice castDevice;
        Logger logger = CastRemoteDisplayLocalService.u;
        CastRemoteDisplayLocalService service = this.a;
        service.b("onRouteUnselected");
        // Without a selected device there is no id to compare, so the method returns early.
        if (service.k == null) {
            service.b("onRouteUnselected, no device was selected");
            return;
        }
        // getFromBundle may return null when the route's extras hold no device, and that case
        // falls through to the mismatch log.
        if ((castDevice = CastDevice.getFromBundle(route.s)) != null && castDevice.getDeviceId().equals(service.k.getDeviceId())) {
            // Matching is done by device id alone, and stopService is called statically rather
            // than through this service instance.
            CastRemoteDisplayLocalService.stopService();
            return;
        }
        service.b("onRouteUnselected, device does not match");
    }
}
