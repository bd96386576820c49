package com.quasazo.mbenginesandroid.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

public class MBLNAlarmReceiver extends BroadcastReceiver {

    static {
        fixHelper.fixfunc(new int[]{472, 473, 474});
    }

    /**
     * The system instantiates receivers itself, so this public no-argument constructor must stay.
     */
    public MBLNAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private void handleIntent(Context context, Intent intent) {
    }
}
