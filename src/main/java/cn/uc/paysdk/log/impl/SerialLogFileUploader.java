package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogFileUploader;

import com.ali.fixHelper;

/**
 * 日志的上传器。
 */
public class SerialLogFileUploader implements LogFileUploader {
    /**
     * Fixed at construction with no setter, so each uploader keeps one delete policy for its whole
     * life.
     */
    private boolean mDeleteAfterUpload;

    static {
        fixHelper.fixfunc(new int[]{2160, 2161});
    }

    /**
     * 构造函数。
     * @param deleteAfterUpload 日志提交后是否删除, true, 删除; false: 不删除
     */
    public SerialLogFileUploader(boolean deleteAfterUpload) {
        super();
        mDeleteAfterUpload = deleteAfterUpload;
    }

    /**
     * 供内部Runnable读取是否上传后删除的访问方法。
     */
    static boolean isDeleteAfterUpload(SerialLogFileUploader uploader) {
        return uploader.mDeleteAfterUpload;
    }

    /**
     * 在网络线程上逐个上传。
     */
    @Override
    public void upload(String filePath) {
        LogContext.NETWORK_EXECUTOR.execute(new SerialLogFileUploader$1(this, filePath));
    }

}
