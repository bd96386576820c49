package cn.uc.paysdk.log;

/**
 * 日志配置
 */
public class LogConfig {

    public int getMaxFileNumber() {
        return 0;
    }
}
