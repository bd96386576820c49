package cn.uc.gamesdk.sa.iface.open;

/**
 * SDK回调监听器
 *
 * @param <T> 回调数据类型
 */
public interface UCCallbackListener<T> {

    /**
     * @param statusCode 状态码，见UCGameSDKStatusCode
     * @param data       回调数据
     */
    void callback(int statusCode, T data);
}
