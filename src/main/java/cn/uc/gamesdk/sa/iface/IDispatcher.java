package cn.uc.gamesdk.sa.iface;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

/**
 * 插件分发器，每个插件的 &lt;package&gt;.Dispatcher.getInstance() 返回它
 */
public interface IDispatcher {

    /** 登录命令 */
    String COMMAND_LOGIN = "login";
    /** 退出命令 */
    String COMMAND_EXIT = "exit";
    /** 插件以Bundle回调结果时，结果数据(字符串)的键 */
    String KEY_DATA = "data";

    /**
     * @param command  命令
     * @param data     请求数据
     * @param activity 发起请求的界面，可为null
     * @param callback 结果回调，可为null
     * @return 同步结果，可为null
     */
    @SuppressWarnings("rawtypes")
    Bundle invoke(String command, Bundle data, Activity activity, UCCallbackListener callback);
}
