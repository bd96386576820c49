package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

/**
 * 限制Item个数的过滤器。
 */
public class ItemCountLimitFileUploadFilter implements UploadFilter {
    /**
     * Largest number of records allowed for upload, fixed at construction; this class has no
     * setter.
     */
    private long mCount;

    static {
        fixHelper.fixfunc(new int[]{228, 229});
    }

    /**
     * 构造函数。
     * @param count 最大上传记录数
     */
    public ItemCountLimitFileUploadFilter(long count) {
        super();
        mCount = count;
    }

    @Override
    public native boolean filter(final String filePath);
}
