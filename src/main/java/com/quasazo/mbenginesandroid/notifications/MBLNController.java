/*
 * Packs a local notification request or a cancel-all request into intent extras and starts
 * MBLNService with it, which does the scheduling off the caller's thread. The caller class given
 * at construction goes with every request and is what a notification tap opens.
 */
package com.quasazo.mbenginesandroid.notifications;

import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

public class MBLNController {
    private Context mContext;
    /**
     * Class name that the notification tap intent targets.
     */
    private String mClassName;

    static {
        fixHelper.fixfunc(new int[]{1816, 1817, 1818});
    }

    public MBLNController(Context context, String callerClass) {
        mContext = context;
        mClassName = callerClass;
    }

    // Cancel all local notifications that are about to trigger.
    public void cancelAllNotifications(int totalCount) {
        Intent intent = new Intent(mContext, MBLNService.class);
        intent.putExtra(MBNotificationsConsts.LN_CLASS, mClassName);
        intent.putExtra(MBNotificationsConsts.LN_IS_CANCEL_ALL, true);
        intent.putExtra(MBNotificationsConsts.LN_TOTAL_COUNT, totalCount);
        mContext.startService(intent);
    }

    /**
     * delaySeconds counts from when the service handles this intent, not from this call.
     */
    public void invokeDelayedNotification(long delaySeconds, String title,
                                      String content, boolean isRTLLanguage) {
        Intent intent = new Intent(mContext, MBLNService.class);
        intent.putExtra(MBNotificationsConsts.LN_CLASS, mClassName);
        intent.putExtra(MBNotificationsConsts.LN_TIME_DELAY, delaySeconds);
        intent.putExtra(MBNotificationsConsts.LN_TITLE, title);
        intent.putExtra(MBNotificationsConsts.LN_CONTENT, content);
        intent.putExtra(MBNotificationsConsts.LN_IS_RTL, isRTLLanguage);
        mContext.startService(intent);
    }
}
