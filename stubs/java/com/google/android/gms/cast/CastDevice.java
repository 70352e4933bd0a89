// Stand-in for com.google.android.gms.cast.CastDevice of the Play Services Cast framework (not
// served by any registry): a receiver device, carried in a media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    public static final int CAPABILITY_VIDEO_OUT = 1;
    public static final int CAPABILITY_VIDEO_IN = 2;
    public static final int CAPABILITY_AUDIO_OUT = 4;
    public static final int CAPABILITY_AUDIO_IN = 8;

    private static final String EXTRA_PREFIX = "com.google.android.gms.cast.EXTRA_CAST_DEVICE.";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;
    private final int capabilities;

    /**
     * This constructor is public here, while the Play Services class exposes none and devices come
     * from getFromBundle.
     */
    public CastDevice(String deviceId, String friendlyName, String modelName, int capabilities) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.capabilities = capabilities;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA_PREFIX + "id")) {
            return null;
        }
        return new CastDevice(extras.getString(EXTRA_PREFIX + "id"), extras.getString(EXTRA_PREFIX + "name"),
                extras.getString(EXTRA_PREFIX + "model"), extras.getInt(EXTRA_PREFIX + "capabilities"));
    }

    public void putInBundle(Bundle extras) {
        extras.putString(EXTRA_PREFIX + "id", deviceId);
        extras.putString(EXTRA_PREFIX + "name", friendlyName);
        extras.putString(EXTRA_PREFIX + "model", modelName);
        extras.putInt(EXTRA_PREFIX + "capabilities", capabilities);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean hasCapabilities(int[] wanted) {
        for (int capability : wanted) {
            if ((capabilities & capability) != capability) {
                return false;
            }
        }
        return true;
    }
}
