package com.quasazo.mbenginesandroid.notifications;

import android.content.Context;

import com.ali.fixHelper;

public class MBLNController {
    private Context mContext;
    private String mClassName;

    static {
        fixHelper.fixfunc(new int[]{1816, 1817, 1818});
    }

    /**
     * MBUtility passes the application context and the calling activity's class name.
     */
    public MBLNController(Context context, String callerClass) {
        mContext = context;
        mClassName = callerClass;
    }

    // Cancel all local notifications that are about to trigger.
    public void cancelAllNotifications(int totalCount) {
    }

    public void invokeDelayedNotification(long delaySeconds, String title,
                                      String content, boolean isRTLLanguage) {
    }
}
