package standin.signin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.IDispatcher;
import cn.uc.gamesdk.sa.iface.open.SDKConst;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.gamesdk.sa.iface.open.UCGameSDKStatusCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Plain stand-in for the game SDK's plugin, a sign-in service that is not rebuilt here. Login
 * answers SUCCESS with a guest account computed from the request, the exec keys answer SUCCESS,
 * exit answers SDK_EXIT, and log and stat commands go to logcat.
 */
public class Dispatcher implements IDispatcher {

    private static final String TAG = "SignInStandIn";

    private static final List<String> EXEC_KEYS = Arrays.asList(SDKConst.EXEC_OPEN_BOARD, SDKConst.EXEC_PRIVILEGE,
            SDKConst.EXEC_SUBMIT_USERINFO, SDKConst.EXEC_UPLOAD_BOARD_DATA);

    private static final Dispatcher INSTANCE = new Dispatcher();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Bundle invoke(String command, Bundle data, Activity activity, UCCallbackListener callback) {
        if (COMMAND_LOGIN.equals(command)) {
            callback.callback(UCGameSDKStatusCode.SUCCESS, account(activity, data));
        } else if (COMMAND_EXIT.equals(command)) {
            callback.callback(UCGameSDKStatusCode.SDK_EXIT, null);
        } else if (EXEC_KEYS.contains(command)) {
            callback.callback(UCGameSDKStatusCode.SUCCESS, command);
        } else if (command.startsWith("log_")) {
            Log.i(TAG, command + " " + data.getString("log_content"));
        } else if (data != null && data.containsKey("stat_event")) {
            Log.i(TAG, "stat " + data.getString("stat_event") + " " + data.getString("stat_content"));
        } else if (callback != null) {
            callback.callback(UCGameSDKStatusCode.FAIL, command);
        }
        return null;
    }

    /** A guest account whose id follows from the app and the request's nickname. */
    private static String account(Activity activity, Bundle request) {
        String nickname = request == null ? null : request.getString(SDKConst.PARAM_NICKNAME);
        if (nickname == null) {
            nickname = "guest";
        }
        long ucid = ((activity.getPackageName() + "/" + nickname).hashCode() & 0x7fffffffL) + 100000000L;
        try {
            return new JSONObject().put("ucid", ucid).put(SDKConst.PARAM_NICKNAME, nickname).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
