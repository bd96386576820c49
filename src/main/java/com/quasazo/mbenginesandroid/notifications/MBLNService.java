package com.quasazo.mbenginesandroid.notifications;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Intent;

import com.ali.fixHelper;

public class MBLNService extends IntentService {
    private int mRequestID;
    private AlarmManager mAlarmManager;

    static {
        fixHelper.fixfunc(new int[]{1533, 1534, 1535, 1536});
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public MBLNService() {
        super(MBNotificationsConsts.LN_Service_Name);
    }

    @Override
    public void onCreate() {
        // IntentService starts its worker in onCreate and stops it in onDestroy, so both super
        // calls are required.
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
