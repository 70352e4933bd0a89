/*
 * Builds the media playback notification and keeps the media session metadata in step with it.
 * setup2 creates the channel and the pending intents and subscribes to the player's item and
 * connection streams. Each event rebuilds the notification through showActiveNotification, which
 * pushes it to a BehaviorSubject, and starts an image load whose result replaces the shared large
 * icon and triggers another rebuild. Titles, subtitles and colors come from the getContentTitle,
 * getSubtitle and getBackgroundColor helpers, which are also used for the session metadata. setup2
 * should run before any notification is built, because the intents and session start as null, and
 * dispose ends all subscriptions.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.DisposeActionRunnable
import com.drarerex.android.radio10gold.MainActivity
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.DisposeAction
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.LogDisposeAction
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.extensions.parseHexColor
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collection_items.findWithKey
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.drarerex.android.radio10gold.R

class PlayerNotificationManager(
    val context: Context,
    val player: PlayerControls,
) : NotificationController, Loggable {
    override val logTag = "AppXNotificationManager"

    /**
     * Set in setup2; while null, notifications carry no session token and metadata updates are
     * skipped.
     */
    var mediaSession: MediaSessionCompat? = null

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the latest built notification, so a new subscriber at once gets the current one.
     */
    private val notificationSubject: BehaviorSubject<Notification> = BehaviorSubject.create()
    /**
     * The in-flight image load; only one is kept, and it is disposed before a new load starts and
     * in dispose.
     */
    var activeSubscription: LambdaObserver<*>? = null

    /**
     * Both intents stay null until setup2 runs; builders given null simply attach no intent.
     */
    var contentIntent: PendingIntent? = null
    var deleteIntent: PendingIntent? = null

    /**
     * Large icon shared by the notification and the album art metadata; reset to the default radio
     * drawable on a new item and replaced when a fetched image arrives.
     */
    var notificationIcon: Bitmap? = null

    // Icon dimensions.
    val largeIconSize =
        context.resources.getDimensionPixelSize(R.dimen.large_128)
    val smallIconSize =
        context.resources.getDimensionPixelSize(R.dimen.large_64)

    /**
     * Transport actions are built once and reused; each PendingIntent carries a media button event
     * for the matching playback action, which MediaButtonReceiver routes to the media session.
     */
    val previousAction = NotificationCompat.Action(
        R.drawable.exo_controls_previous,
        context.getString(R.string.notification_skip_to_previous), MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        ))
    val playAction = NotificationCompat.Action(
        R.drawable.exo_controls_play,
        context.getString(R.string.notification_play), MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_PLAY
        ))
    val pauseAction = NotificationCompat.Action(
        R.drawable.exo_controls_pause,
        context.getString(R.string.notification_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_PAUSE
        ))
    val nextAction = NotificationCompat.Action(
        R.drawable.exo_controls_next,
        context.getString(R.string.notification_skip_to_next), MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        ))
    val stopAction = NotificationCompat.Action(
        2131231108,
        context.getString(R.string.notification_stop), MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_STOP
        ))

    /**
     * Builds a placeholder notification with no item, using the app name, the default subtitle and
     * the primary color. It also resets the large icon to the default drawable and publishes
     * matching metadata. It returns the notification instead of emitting it on the subject.
     */
    override fun getNotification(): Notification {
        log("prepareDefaultNotification()")

        val backgroundColor = getBackgroundColor(null)
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_radio)
        notificationIcon = icon?.toBitmap()

        val notificationBuilder = NotificationCompat.Builder(context, "player").apply {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOnlyAlertOnce(true)
            setSmallIcon(R.drawable.notification_logo)
            setContentIntent(contentIntent)
            setContentTitle(getContentTitle(null))
            setContentText(getSubtitle(null, null))
            setOngoing(false)
            setStyle(
                MediaStyle().apply<MediaStyle> {
                    mediaSession?.sessionToken?.let {
                        setMediaSession(it)
                    }
                }
            )
            setColorized(true)
            setColor(backgroundColor.parseHexColor())
        }
        notificationIcon?.let { bitmap ->
            notificationBuilder.setLargeIcon(bitmap)
        }
        val notification = notificationBuilder.build()
        // With a null item the metadata gets the same app-name title and default subtitle as the
        // notification.
        updateSessionMetadata2(null, null)
        return notification
    }
    override fun getNotificationSubject() = notificationSubject
    /**
     * Must be called once before notifications are shown; it fills in the intents and the session
     * and then starts the two streams that drive showActiveNotification.
     */
    override fun setup2(mediaSession: MediaSessionCompat) {
        log("setup()")

        // The channel every player notification is posted on.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder("player", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.app_name)).build()
        )

        log("setupOpenIntent()")
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated setup reuses the same
        // PendingIntent and updates it rather than creating another.
        contentIntent = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        log("setupDismissIntent()")
        val deleteActionIntent = Intent("notification_dismissed")
        // Broadcasts "notification_dismissed" when the user swipes the notification away;
        // showActiveNotification attaches it only when not playing and not loading.
        deleteIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            0,
            deleteActionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Stored only after the intents exist, so later builds see a complete setup.
        this.mediaSession = mediaSession

        // Stream the active item changes.
        disposables.add(player.loadSubject
            .mergeWith(player.readySubject)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Both a load and a ready event land here; an event with no current item does
                // nothing.
                player.currentItem?.let { item ->
                    log("setup() | New active item received.")

                    val icon = ContextCompat.getDrawable(context, R.drawable.ic_radio)
                    // Clears the previous item's image before the redraw, so the old artwork never
                    // appears next to the new item's text.
                    notificationIcon = icon?.toBitmap()

                    // The playout title is passed on as the station name; with no playout value
                    // only the image fetch runs, and the redraw waits for the image.
                    player.playoutSubject.value?.let { playout ->
                        showActiveNotification(item, playout.title)
                    }

                    // Load our notification image.
                    fetchNotificationImage(item)
                }
            }
            .doOnError { error ->
                log("setup() | There was an issue with the active item " +
                        "subscription. Error: $error", Log.ERROR)
            }
            .doOnSubscribe {
                log("setup() | Subscribed to active item changes.")
            }
            .doOnDispose(DisposeAction(2, this))
            .subscribe())
        // Stream Juke connect state.
        disposables.add(player.connectionStateSubject.observeOn(AndroidSchedulers.mainThread()).doOnNext { timeJuke ->
            log("setup() | New Juke connect state received. State: ${timeJuke.first.name}")
            // Unlike the item stream, this keeps the current icon, because only the play state
            // changed, and redraws so the play/pause/stop button matches.
            player.currentItem?.let { item ->
                player.playoutSubject.value?.let { playout ->
                    showActiveNotification(item, playout.title)
                }

                // Load our notification image.
                fetchNotificationImage(item)
            } ?: log("setup() | Active item was null when checking the Juke connect state.", Log.ERROR)
        }.doOnError { error ->
            log("setup() | Juke connect state received an error. Error: $error", Log.ERROR)
        }.doOnSubscribe {
            log("setup() | Subscribed to Juke connect state changes.")
        }.doOnDispose(DisposeActionRunnable(this, 3)).subscribe())

        log("setup() ================================================")
    }
    /**
     * Disposes the pending image load and then all stream subscriptions; a disposed
     * CompositeDisposable disposes anything added later, so calling setup2 again after this leaves
     * its streams inactive.
     */
    override fun dispose() {
        log("dispose()")
        activeSubscription?.let {
            DisposableHelper.dispose(it)
        }
        disposables.dispose()
    }

    /**
     * Returns a "#rrggbb" style string. The mask drops the alpha byte of the resource color, so
     * 0xFF1E88E5 becomes "#1e88e5". Live items return their configured value, which may be null.
     */
    fun getBackgroundColor(item: GenericModel?): String? {
        // Live content uses its configured background color, everything else the primary color.
        return if (item?.isLiveContent() == true) {
            item.configs.findWithKey(ConfigEntryKey.BACKGROUNDCOLOR)
        } else {
            "#${
                (0x00FFFFFF and ContextCompat.getColor(context, R.color.primary_1)).toString(
                    16
                )
            }"
        }
    }

    /**
     * Priority: the first playout's track ("artist - title") or item title, then the station short
     * title or the item title, then the app name. An unknown playout type yields the app name at
     * once.
     */
    fun getContentTitle(item: GenericModel?): String {
        var title: String? = null

        item?.let { itItem ->
            itItem.playout().firstOrNull()?.let { itPlayout ->
                when (itPlayout.playoutType) {
                    "track" -> {
                        // A "track" playout with no track leaves title null, so the item's own
                        // title is used below.
                        itPlayout.track?.let { itTrack ->
                            title = "${itTrack.artistName} - ${itTrack.title}"
                        }
                    }
                    "item" -> {
                        itPlayout.item?.let { itPlayoutItem ->
                            title = itPlayoutItem.title
                        }
                    }
                    // Default to the app name.
                    else -> title = context.resources.getString(R.string.app_name)
                }
            }

            // For example, a StationModel with no playout and shortTitle "Gold" gets "Gold", and
            // without a shortTitle it gets its full title.
            if (title == null) {
                title = if (itItem is StationModel) {
                    itItem.shortTitle ?: itItem.title
                } else {
                    itItem.title
                }
            }

            // Returns from the whole function, not only the lambda, because let is inline.
            title?.let { itTitle -> return itTitle }
        }

        // Reached for a null item or when every title source above was null.
        return context.resources.getString(R.string.app_name)
    }
    /**
     * Starts from the given station name and lets the item type override it: a clip with a parent
     * uses the parent title, any other clip keeps the station name, a station uses its short title
     * or brand name, a show uses its scheduled show title or brand name, and any other type uses
     * the brand name.
     */
    fun getSubtitle(item: GenericModel?, stationName: String?): String {
        var subtitle: String? = stationName

        item?.let { itItem ->
            // Show the parent title for clips.
            if (itItem.type == GraphModelType.CLIP && (itItem as ClipModel).parentSlug != null) {
                // Items typed CLIP are expected to be ClipModel instances for this cast to
                // succeed.
                subtitle = itItem.parentTitle
            } else if (itItem.type == GraphModelType.CLIP) {
                // Keep the station name.
            } else if (itItem.type == GraphModelType.STATION) {
                val itStation = itItem as? StationModel

                subtitle = itStation?.shortTitle ?: itStation?.let { it.configs.findWithKey(ConfigEntryKey.BRANDNAME) }
            } else if (itItem.type != GraphModelType.SHOW) {
                subtitle = itItem.configs.findWithKey(ConfigEntryKey.BRANDNAME)
            } else {
                val itShow = itItem as? ShowModel

                itShow?.schedule()?.let { itSchedule ->
                    subtitle = itSchedule.show?.title ?: itShow.configs.findWithKey(ConfigEntryKey.BRANDNAME)
                } ?: run {
                    // Runs when there is no schedule; a ShowModel cast that fails gives a null
                    // subtitle, which falls through to the default text.
                    subtitle = itShow?.let { it.configs.findWithKey(ConfigEntryKey.BRANDNAME) }
                }
            }

            // If all sources were null, even a non-null station name passed in is lost for
            // station, show and brand-name branches, and the default text is returned.
            subtitle?.let { itSubtitle -> return itSubtitle }
        }

        // Set default description.
        return "Kies een zender om te spelen"
    }

    /**
     * Rebuilds the full notification for the item from the player's current playout status and
     * connection state, updates the session metadata to match and emits the result on the subject.
     */
    fun showActiveNotification(item: GenericModel, stationName: String?) {
        log("prepare() | Slug: ${item.slug}")

        val backgroundColor = getBackgroundColor(item)

        val notificationBuilder = NotificationCompat.Builder(context, "player").apply {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOnlyAlertOnce(true)
            setSmallIcon(R.drawable.notification_logo)
            setContentIntent(contentIntent)
            setContentTitle(getContentTitle(item))
            setContentText(getSubtitle(item, stationName))
        }

        // Index of the play/pause/stop action among the added actions, for the compact view: 1
        // when a previous action comes first, otherwise 0.
        var pos = 0

        player.playoutStatusSubject.value?.let {
            if (it.hasPrevious) {
                notificationBuilder.addAction(previousAction)
                pos++
            }
        }

        val connectState = player.connectionStateSubject.value?.first
        // A null or unknown state falls into the non-playing branch, which shows play and makes
        // the notification dismissable.
        when (connectState) {
            AppXConnectPlayState.PLAYING -> {
                notificationBuilder.setOngoing(true)
                // Live content cannot be paused, so it gets stop instead of pause.
                if (item.isLiveContent()) {
                    notificationBuilder.addAction(stopAction)
                } else {
                    notificationBuilder.addAction(pauseAction)
                }
            }
            else -> {
                notificationBuilder.setOngoing(false)
                notificationBuilder.addAction(playAction)

                // While loading, no delete intent is set, so dismissing then sends no
                // "notification_dismissed" broadcast.
                if (connectState != AppXConnectPlayState.LOADING) {
                    notificationBuilder.setDeleteIntent(deleteIntent)
                }
            }
        }

        // Next is added after the center button, so the compact view index in pos stays right.
        player.playoutStatusSubject.value?.let {
            if (it.hasNext) {
                notificationBuilder.addAction(nextAction)
            }
        }

        notificationBuilder.setStyle(
            MediaStyle().apply<MediaStyle> {
                // Only the center play/pause/stop button is shown in the compact view, for example
                // index 1 when previous is present.
                setShowActionsInCompactView(pos)
                mediaSession?.sessionToken?.let { token ->
                    setMediaSession(token)
                }
            }
        )
            .setColorized(true)
        // Falls back to the primary color when a live item has no configured background color.
        if (backgroundColor.isNullOrBlank()) {
            notificationBuilder.setColor(
                ContextCompat.getColor(context, R.color.primary_1)
            )
        } else {
            notificationBuilder.setColor(backgroundColor.parseHexColor())
        }
        // The icon is whatever is current when the notification is built: the default drawable
        // until the fetched image arrives and triggers another build.
        notificationIcon?.let { bitmap ->
            notificationBuilder.setLargeIcon(bitmap)
        }

        val notification = notificationBuilder.build()

        // Metadata is updated before emitting, so the session and the notification show the same
        // text and art.
        updateSessionMetadata2(item, stationName)

        log("changeActiveNotification()")
        // Posting the notification is left to subscribers of the subject.
        notificationSubject.onNext(notification)
    }

    /**
     * Publishes the notification's title and subtitle as display and plain fields, plus the clip
     * duration and the current icon as album art; this does nothing until a session is set.
     */
    fun updateSessionMetadata2(
        item: GenericModel?,
        stationName: String?,
    ) {
        log("updateSessionMetadata()")

        val metaDataBuilder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getContentTitle(item))
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getContentTitle(item))
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getSubtitle(item, stationName))
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getSubtitle(item, stationName))

        // Duration specified in milliseconds.
        (item as? ClipModel)?.durationSeconds?.let {
            // Seconds are converted to milliseconds, for example 245 becomes 245000.
            metaDataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (it.toInt() * 1000).toLong())
        }
        // The album art is the same shared bitmap as the large icon, so it also changes when a
        // fetched image arrives.
        notificationIcon?.let { bitmap ->
            metaDataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
        }

        mediaSession?.setMetadata(metaDataBuilder.build())
    }

    /**
     * Fetches the image for the given item on a background scheduler. Once it is retrieved the
     * notification is shown again with the new image.
     * */
    fun fetchNotificationImage(item: GenericModel) {
        log("fetchNotificationImage() | Generic model slug: ${item.slug}")

        // Disposing the earlier load keeps a slower image for a previous item from replacing the
        // icon after a newer item was selected.
        activeSubscription?.let { DisposableHelper.dispose(it) }

        // The loader runs on the io scheduler and its result is delivered on the main thread,
        // where BitmapLoadedConsumer updates the icon and redraws.
        val observable = Observable.fromCallable(NotificationImageLoader(item, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BitmapLoadedConsumer(this))
            .doOnError(ImageErrorConsumer(this))
            .doOnSubscribe(ImageSubscribeConsumer(this))
            .doOnDispose(LogDisposeAction(this, 2))

        // subscribe() with no arguments returns a LambdaObserver, which is kept so the next fetch
        // or dispose can cancel it.
        activeSubscription = observable.subscribe() as LambdaObserver<*>
    }
}
