/*
 * Upload filter that passes a file only when its line count, which is one line per event, is at
 * most the configured count.
 */
package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 限制Item个数的过滤器。
 */
public class ItemCountLimitFileUploadFilter implements UploadFilter {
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
    public boolean filter(final String filePath) {
        long count = 0;
        try {
            // The whole file is read on every call, so the cost grows with the size of the day's
            // file.
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            try {
                while (reader.readLine() != null) {
                    count++;
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file is not uploaded.
            return false;
        }
        // The limit includes its boundary: with mCount 100, a 100-line file passes and a 101-line
        // file is rejected.
        return count <= mCount;
    }
}
