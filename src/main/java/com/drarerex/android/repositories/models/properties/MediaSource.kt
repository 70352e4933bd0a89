/*
 * Lists the media source kinds; each constant's string, uppercased, equals its own name.
 */
package com.drarerex.android.repositories.models.properties

import androidx.annotation.Keep

@Keep
enum class MediaSource(val source: String) {
    AUDIO_AAC("audio_aac"),
    AUDIO_HLS("audio_hls"),
    AUDIO_MP3("audio_mp3"),
    AUDIO_OGG("audio_ogg"),
    AUDIO_WMA("audio_wma"),
    MOUNT_POINT("mount_point"),
    MOUNT_POINT_HD("mount_point_hd"),
    SPOTIFY_PREVIEW("spotify_preview"),
    SPOTIFY_URI("spotify_uri"),
    VIDEO_HLS("video_hls"),
    VIDEO_MP4("video_mp4"),
    OMNY_STUDIO_CLIP_MP3("omny_studio_clip_mp3"),
    OMNY_STUDIO_PLAYLIST_MP3("omny_studio_playlist_mp3"),
    OMNY_STUDIO_SHOW_MP3("omny_studio_show_mp3"),
    /**
     * Reached only by the text "undefined"; MediaModel turns other unrecognized text into null,
     * not into this constant.
     */
    UNDEFINED("undefined")

}
