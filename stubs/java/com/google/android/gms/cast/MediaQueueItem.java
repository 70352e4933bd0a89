// Stand-in for com.google.android.gms.cast.MediaQueueItem of the Play Services Cast framework (not
// served by any registry).
package com.google.android.gms.cast;

public class MediaQueueItem {
    private final MediaInfo media;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    /** Stand-in access for the remote media client in another package. */
    public static MediaQueueItem of(MediaInfo media) {
        return new MediaQueueItem(media);
    }
}
