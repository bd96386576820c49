/*
 * String keys shared by the notification classes: the alarm action the receiver checks, the extras
 * keys that requests and alarms carry, and a name for the service worker and its preferences file.
 */
package com.quasazo.mbenginesandroid.notifications;

import com.ali.fixHelper;

public class MBNotificationsConsts {
    public final static String LN_Service_Name = "GoGoSnakeIntentService";
    public final static String LN_ALARM_ACTION = "com.quasazo.mbenginesandroid.LN_ALARM_ACTION";
    /**
     * Also the preferences key under which the next free id is stored.
     */
    public final static String LN_REQUEST_IDS = "ln_request_ids";
    public final static String LN_CLASS = "ln_class";
    public final static String LN_CONTENT = "ln_content";
    public final static String LN_TITLE = "ln_title";
    public final static String LN_TOTAL_COUNT = "ln_total_count";
    public final static String LN_IS_CANCEL_ALL = "ln_is_cancel_all";
    public final static String LN_TIME_DELAY = "ln_time_delay";
    public final static String LN_IS_RTL = "ln_is_rtl";

    static {
        fixHelper.fixfunc(new int[]{102, 1});
    }
}
