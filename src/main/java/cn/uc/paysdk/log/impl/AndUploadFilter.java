package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

/**
 * 对多个子过滤器的结果进行组合的过滤器。
 */
public class AndUploadFilter extends CompositeUploadFilter {
    static {
        fixHelper.fixfunc(new int[]{1930, 1931});
    }

    /**
     * The result depends on the sub-filters added to the inherited mFilters through of().
     */
    @Override
    public native boolean filter(final String filePath);
}
