/*
 * Runs each request on IntentService's worker thread, one intent at a time, turning them into
 * AlarmManager alarms that fire MBLNAlarmReceiver. The request id counter is loaded from shared
 * preferences in onCreate, changed by each handled intent and written back afterwards, so
 * numbering continues across restarts of the service and the app.
 */
package com.quasazo.mbenginesandroid.notifications;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ali.fixHelper;

public class MBLNService extends IntentService {
    /**
     * Ids run 0, 1, 2 and so on and reset to 0 on cancel-all; each is both the PendingIntent
     * request code and the notification id.
     */
    private int mRequestID;
    private AlarmManager mAlarmManager;

    static {
        fixHelper.fixfunc(new int[]{1533, 1534, 1535, 1536});
    }

    public MBLNService() {
        // This string names the worker thread and also the preferences file that holds the
        // counter.
        super(MBNotificationsConsts.LN_Service_Name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mRequestID = getSharedPreferences(MBNotificationsConsts.LN_Service_Name, MODE_PRIVATE)
                .getInt(MBNotificationsConsts.LN_REQUEST_IDS, 0);
    }

    /**
     * Schedules the notification's alarm under the next request id, or, for cancel-all, cancels
     * the alarms of the first totalCount ids and of every id handed out since the last cancel, and
     * the notifications shown. The next free id is kept, so the alarms can be cancelled from a
     * later start of the service.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(MBNotificationsConsts.LN_IS_CANCEL_ALL, false)) {
            // Example: totalCount 5 with a counter of 8 cancels ids 0 to 7; without the extra the
            // counter alone is the bound.
            int totalCount = intent.getIntExtra(MBNotificationsConsts.LN_TOTAL_COUNT, mRequestID);
            for (int id = 0; id < Math.max(totalCount, mRequestID); id++) {
                // FLAG_NO_CREATE returns null instead of creating a PendingIntent, and matching
                // ignores extras, so only ids with a live alarm of this action and class are
                // found.
                PendingIntent alarm = PendingIntent.getBroadcast(this, id, alarmIntent(),
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (alarm != null) {
                    mAlarmManager.cancel(alarm);
                    alarm.cancel();
                }
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            mRequestID = 0;
        } else {
            Intent alarmIntent = alarmIntent().putExtras(intent)
                    .putExtra(MBNotificationsConsts.LN_REQUEST_IDS, mRequestID);
            PendingIntent alarm = PendingIntent.getBroadcast(this, mRequestID, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Seconds to milliseconds, so 60 gives 60000; a missing delay fires at once.
            long delayMillis = intent.getLongExtra(MBNotificationsConsts.LN_TIME_DELAY, 0) * 1000;
            // The alarm wakes the device; alarms set this way do not survive a reboot.
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, alarm);
            mRequestID++;
        }
        getSharedPreferences(MBNotificationsConsts.LN_Service_Name, MODE_PRIVATE).edit()
                .putInt(MBNotificationsConsts.LN_REQUEST_IDS, mRequestID).apply();
    }

    private Intent alarmIntent() {
        return new Intent(MBNotificationsConsts.LN_ALARM_ACTION).setClass(this, MBLNAlarmReceiver.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
