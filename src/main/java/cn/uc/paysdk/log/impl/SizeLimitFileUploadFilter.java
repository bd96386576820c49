/*
 * Upload filter that passes only regular files whose size in bytes is at most the configured
 * limit.
 */
package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

import java.io.File;

/**
 * 限制大小的过滤器。
 */
public class SizeLimitFileUploadFilter implements UploadFilter {
    private long mSize;

    static {
        fixHelper.fixfunc(new int[]{2067, 2068});
    }

    /**
     * 构造函数。
     * @param size 可以上传的log文件的最大size
     */
    public SizeLimitFileUploadFilter(long size) {
        super();
        mSize = size;
    }

    @Override
    public boolean filter(String filePath) {
        File file = new File(filePath);
        // The limit includes its boundary: with mSize 1024, a 1024-byte file passes and a
        // 1025-byte file does not. A missing path fails the isFile check.
        return file.isFile() && file.length() <= mSize;
    }
}
