/*
 * Holds a captured stack text in mLog and a time in mTime, and LogPrinter reads mLog for stall
 * logs.
 */
package cn.uc.paysdk.log.blockcanary;

import com.ali.fixHelper;

public class StackTraceInfo {

    static {
        // 绑定本类native方法的实现
        fixHelper.fixfunc(new int[]{585, 1});
    }

    public StackTraceInfo(){
        super();
    }
    public String mLog;
    public long mTime;

}
