/*
 * Integer status codes for SDK operation results. Success is 0, the exit and continue outcomes are
 * small positive values, and errors are negative. Each error group has a base in the hundreds, and
 * its specific codes are counted down from that base.
 */
package cn.uc.gamesdk.sa.iface.open;

/**
 * SDK中一些关键接口操作结果的返回值状态码定义
 * 
 */
public class UCGameSDKStatusCode {
    
    //=================初始化=================
    /**
     * 初始化错误的基本码
     */
    public static final int INIT_FAIL = -100;
    
    
    //=================登录=================
    /**
     * 操作失败
     */
    public static final int FAIL = -2;
    /**
     * 初始化未完成且不允许初始化
     */
    public static final int NO_INIT = -10;
    
    /**
     * 操作成功
     */
    public static final int SUCCESS = 0;
    
    /**
     * SDK_EXIT (10) and SDK_CONTINUE (11) are positive, which keeps them apart from every failure
     * code.
     */
    public static final int SDK_EXIT = 10;
    
    public static final int SDK_CONTINUE = 11;
    
    /**
     * 公用类异常
     */
    public static final int ERROR_COMMON_BASE = -200;
    /**
     * Derived from the common base: -200 - 1 gives -201.
     */
    public static final int ERROR_COMMON_DATA_ILLEGAL = ERROR_COMMON_BASE - 1;
    
    /**
     * Floater相关错误
     */
    public static final int ERROR_FLOATER_BASE = -300;
    
    /**
     * 昵称参数为空或者非法
     */
    public static final int ERROR_FLOATER_NICKNAME_ILLEGAL = ERROR_FLOATER_BASE - 1;
    
    /**
     * 账号相关错误
     */
    public static final int ERROR_ACCOUNT_BASE = -400;

    /**
     * 未登录
     */
    public static final int NO_LOGIN = ERROR_ACCOUNT_BASE - 1;
    
    /**
     * 工具类，不需要构造函数，因此设为私有
     */
    private UCGameSDKStatusCode(){
        
    }

}
