/*
 * Upload filter whose answer is fixed when it is built and ignores the path: true passes every
 * file and false passes none.
 */
package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

/**
 * 总返回一个布尔值的过滤器。
 *
 */
public class BooleanUploadFilter implements UploadFilter {
    private boolean mNeedUpload;

    static {
        fixHelper.fixfunc(new int[]{237, 238});
    }

    /**
     * 构造函数。
     * @param needUpload 是否需要上传。
     */
    public BooleanUploadFilter(boolean needUpload) {
        super();
        mNeedUpload = needUpload;
    }

    @Override
    public boolean filter(final String filePath) {
        return mNeedUpload;
    }
}
