package cn.uc.gamesdk.sa.iface;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

/**
 * 插件分发器，每个插件的 &lt;package&gt;.Dispatcher.getInstance() 返回它
 */
public interface IDispatcher {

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
