/*
 * Tests delayed local notifications from end to end. MBUtility's calls queue service start
 * requests, runService feeds them to MBLNService, the service schedules alarms, and the
 * auto-scheduling shadow AlarmManager fires them as advance moves the looper clock. Each test
 * needs that order: invoke, then runService, then advance; without runService, no alarm exists.
 * Checks read the shadow NotificationManager's posted notifications and their RemoteViews layouts.
 */
package com.quasazo.mbenginesandroid.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasazo.cn.gosnake.wdj.R;
import com.quasazo.mbenginesandroid.MBUtility;
import com.quasazo.cn.gosnake.wdj.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-schedule makes an alarm fire its PendingIntent once the main looper clock passes
        // its trigger time, instead of only being recorded.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /** Runs the requests that MBLNController handed to MBLNService. */
    private void runService() {
        Intent request;
        // getNextStartedService removes each request as it returns it, so the loop drains the
        // queue, including requests started while a request is being handled.
        while ((request = shadowOf(app).getNextStartedService()) != null) {
            // handleIntent runs onHandleIntent synchronously on the test thread, so scheduling is
            // done when runService returns.
            Robolectric.buildIntentService(MBLNService.class, request).create().handleIntent();
        }
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // layout lacks that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void delayedNotificationShowsWhenItsAlarmFires() throws Exception {
        MBUtility.InvokeDelayedNotification(5, "Snake misses you", "Come back and play", false);
        // The final true selects the right-to-left layout, as the view_custom_rtl check below
        // confirms.
        MBUtility.InvokeDelayedNotification(8, "ثعبان", "عد والعب", true);
        runService();
        // Triggers are at 5 and 8 seconds: at 4 nothing shows, at 4+1=5 only the first, and the
        // advance(3) below reaches 8 for the second.
        advance(4);
        assertEquals(0, shadowOf(notifications).size());

        advance(1);
        assertEquals(1, shadowOf(notifications).size());
        Notification ltr = shadowOf(notifications).getNotification(0);
        assertEquals(R.layout.view_custom, ltr.contentView.getLayoutId());
        // apply inflates the RemoteViews into real views, with the FrameLayout as parent, so the
        // texts can be read back.
        View shown = ltr.contentView.apply(app, new FrameLayout(app));
        assertEquals("Snake misses you", text(shown, R.id.tv_custom_title));
        assertEquals("Come back and play", text(shown, R.id.tv_custom_content));
        // The time field only has to contain a clock time such as 9:05 or 21:05, which keeps the
        // check independent of the current time and format.
        assertTrue(text(shown, R.id.tv_custom_time).matches(".*\\d{1,2}:\\d{2}.*"));

        advance(3);
        Notification rtl = shadowOf(notifications).getNotification(1);
        assertEquals(R.layout.view_custom_rtl, rtl.contentView.getLayoutId());
        assertEquals("ثعبان", text(rtl.contentView.apply(app, new FrameLayout(app)), R.id.tv_custom_title));

        // A tap opens the game activity MBUtility keeps.
        Activity game = ReflectionHelpers.getStaticField(MBUtility.class, "mContext");
        // send() fires the tap intent; the shadow application records the activity start it
        // causes.
        ltr.contentIntent.send();
        assertEquals(game.getComponentName().getClassName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAllRemovesThePendingAlarms() throws Exception {
        MBUtility.InvokeDelayedNotification(5, "one", "first", false);
        MBUtility.InvokeDelayedNotification(6, "two", "second", false);
        runService();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // The cancel request also goes through the service, so runService must run before the
        // alarms are gone.
        MBUtility.CancelAllNotifications(2);
        runService();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // Ten seconds passes both triggers (5 and 6), so an alarm left behind would have posted a
        // notification here.
        advance(10);
        assertEquals(0, shadowOf(notifications).size());

        // Two fire, two more wait under the ids after them: cancel-all takes those too.
        MBUtility.InvokeDelayedNotification(1, "three", "third", false);
        MBUtility.InvokeDelayedNotification(1, "four", "fourth", false);
        runService();
        // Both one-second alarms fire here, giving two notifications on screen before the next
        // pair is scheduled.
        advance(1);
        assertEquals(2, shadowOf(notifications).size());
        MBUtility.InvokeDelayedNotification(5, "five", "fifth", false);
        MBUtility.InvokeDelayedNotification(6, "six", "sixth", false);
        runService();
        MBUtility.CancelAllNotifications(2);
        runService();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        advance(60);
        // Two notifications were showing before the cancel, so 0 here means cancel-all also
        // removes posted notifications, not just pending alarms.
        assertEquals(0, shadowOf(notifications).size());
    }
}
