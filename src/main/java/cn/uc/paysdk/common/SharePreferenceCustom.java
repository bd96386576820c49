/*
 * Reads and writes string values in the private serviceMemory SharedPreferences file. Both methods
 * are synchronized on the class, so a read never interleaves with a save from another thread in
 * this process.
 */
package cn.uc.paysdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存在名为serviceMemory的SharePreference上
 */
public class SharePreferenceCustom {

    public static final String IS_SER_DES_NORMAL = "GlobalVars.isServiceDestroyNormal";
    public static final String FIRST_TIME_USED = "firstTimeUsed";
    public static final String FIRST_INSTALL_TIME = "firstInstallTime";
    public static final String ONLINE_UPDATE_TIME = "onlineUpdateTime";
    public static final String SERVICE_MEM_FILE_NAME = "serviceMemory";

    public static synchronized String getUserdata(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(SERVICE_MEM_FILE_NAME, Context.MODE_PRIVATE);
        String data = prefs.getString(key, "");
        // Missing keys and stored empty strings both come back as "", never null.
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        return data;
    }

    public static synchronized void saveUserdata(Context mContext, String key, String data) {
        SharedPreferences prefs = mContext.getSharedPreferences(SERVICE_MEM_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = prefs.edit();
        et.putString(key, data);
        // commit writes synchronously, so the value is stored when saveUserdata returns; its
        // boolean result is ignored.
        et.commit();
    }
}
