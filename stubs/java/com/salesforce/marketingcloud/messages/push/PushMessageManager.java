// Stand-in for Salesforce Marketing Cloud's PushMessageManager (not served): a Marketing Cloud push
// carries "_sid" = "SFMC"; handleMessage shows it as a notification ("title", "alert") on the SDK's
// channel, tagged with it so that it replaces none of the app's own notifications; the push token and
// the enabled state are kept.
package com.salesforce.marketingcloud.messages.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;

public final class PushMessageManager {
    public static final String CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";

    private final Context context;
    private String pushToken;
    private boolean pushEnabled;
    private int lastId;

    public PushMessageManager(Context context) {
        this.context = context;
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) return false;
        Map<String, String> data = message.getData();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Marketing", NotificationManager.IMPORTANCE_DEFAULT));
        String title = data.get("title") != null ? data.get("title")
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(data.get("alert"))
                .setAutoCancel(true)
                .build();
        manager.notify(CHANNEL_ID, ++lastId, notification);
        System.out.println("[sfmc] notification " + title + ": " + data.get("alert"));
        return true;
    }

    public void setPushToken(String token) {
        // Only kept and printed here; the SDK also registers the token with Marketing Cloud.
        pushToken = token;
        System.out.println("[sfmc] push token " + token);
    }

    public void enablePush() {
        pushEnabled = true;
    }
}
