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
     * True when every sub-filter added through of() is true, and so with none.
     */
    @Override
    public boolean filter(final String filePath) {
        for (UploadFilter subFilter : getSubFilters()) {
            if (!subFilter.filter(filePath)) {
                return false;
            }
        }
        return true;
    }
}
