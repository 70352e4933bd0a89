/*
 * Contract for a player notification source: set up with a media session, get a default
 * notification, observe later notifications, dispose.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat
import io.reactivex.rxjava3.subjects.BehaviorSubject

interface NotificationController {
    fun setup2(mediaSession: MediaSessionCompat)
    fun getNotificationSubject(): BehaviorSubject<Notification>
    fun getNotification(): Notification
    fun dispose()
}
