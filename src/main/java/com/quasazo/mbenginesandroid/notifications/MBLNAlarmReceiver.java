/*
 * Turns each alarm broadcast scheduled by MBLNService into a notification with a custom layout.
 * The broadcast carries the title, content, direction flag, class to open and request id; that id
 * serves both as the notification id and as the tap intent's request code, so each scheduled
 * request gets its own entry and tap target.
 */
package com.quasazo.mbenginesandroid.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.ali.fixHelper;
import com.quasazo.cn.gosnake.wdj.R;

import java.util.Date;

public class MBLNAlarmReceiver extends BroadcastReceiver {

    static {
        fixHelper.fixfunc(new int[]{472, 473, 474});
    }

    /**
     * The system creates a receiver through this no-argument constructor for each broadcast.
     */
    public MBLNAlarmReceiver() {
    }

    /**
     * Creating the channel again on every alarm leaves an existing channel's user settings in
     * place.
     */
    private static final String CHANNEL_ID = "mb_local_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MBNotificationsConsts.LN_ALARM_ACTION.equals(intent.getAction())) {
            handleIntent(context, intent);
        }
    }

    /**
     * Shows the request's notification in the custom layout (mirrored for right-to-left
     * languages); a tap opens the class that made the request.
     */
    private void handleIntent(Context context, Intent intent) {
        // A missing id falls back to 0, the same id as the first scheduled request.
        int requestId = intent.getIntExtra(MBNotificationsConsts.LN_REQUEST_IDS, 0);
        boolean rtl = intent.getBooleanExtra(MBNotificationsConsts.LN_IS_RTL, false);
        RemoteViews views = new RemoteViews(context.getPackageName(), rtl ? R.layout.view_custom_rtl : R.layout.view_custom);
        views.setImageViewResource(R.id.custom_icon, R.drawable.icon_notification);
        views.setTextViewText(R.id.tv_custom_title, intent.getStringExtra(MBNotificationsConsts.LN_TITLE));
        views.setTextViewText(R.id.tv_custom_content, intent.getStringExtra(MBNotificationsConsts.LN_CONTENT));
        views.setTextViewText(R.id.tv_custom_time, DateFormat.getTimeFormat(context).format(new Date()));

        Intent open = new Intent().setClassName(context, intent.getStringExtra(MBNotificationsConsts.LN_CLASS))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
        // code; FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent tap = PendingIntent.getActivity(context, requestId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from Android 8.0; older versions build the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(R.drawable.icon_notification)
                .setContent(views)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        // A later alarm with the same id replaces this entry on screen rather than adding another.
        manager.notify(requestId, notification);
    }
}
