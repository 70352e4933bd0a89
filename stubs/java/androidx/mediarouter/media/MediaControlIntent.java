// Stand-in for androidx.mediarouter.media.MediaControlIntent of androidx.mediarouter (no version
// served by the registry here).
package androidx.mediarouter.media;

public final class MediaControlIntent {
    private MediaControlIntent() {}

    public static final String CATEGORY_LIVE_AUDIO = "android.media.intent.category.LIVE_AUDIO";
    public static final String CATEGORY_REMOTE_PLAYBACK = "android.media.intent.category.REMOTE_PLAYBACK";
}
