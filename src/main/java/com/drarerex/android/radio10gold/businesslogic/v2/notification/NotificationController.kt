package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat

/**
 * Contract for building the player notification; setup2 must run before the notification carries
 * open, dismiss or media session data.
 */
interface NotificationController {
    fun setup2(mediaSession: MediaSessionCompat)
    fun getNotificationSubject(): io.reactivex.rxjava3.subjects.a<Notification>
    fun getNotification(): Notification
    fun dispose()
}
