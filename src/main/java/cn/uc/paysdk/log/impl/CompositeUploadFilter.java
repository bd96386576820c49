/*
 * Base for filters built from sub-filters. of() adds to an ordered list and returns this so calls
 * can be chained, and subclasses read that list through getSubFilters to make their decision.
 */
package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 该组合过滤器将多个过滤器串起来, 是否过滤的结果取决于它所包含的子过滤器（mFilters）。
 *
 */
public abstract class CompositeUploadFilter implements UploadFilter {
    protected ArrayList<UploadFilter> mFilters;

    static {
        fixHelper.fixfunc(new int[]{1361, 1362, 1363});
    }

    /**
     * 构造函数。
     */
    public CompositeUploadFilter() {
        super();
        mFilters = new ArrayList<UploadFilter>();
    }

    /**
     * 添加要组合的过滤器。
     *
     * @param upFilter 组合的过滤器
     * @return {@link cn.uc.paysdk.log.impl.CompositeUploadFilter}
     */
    public CompositeUploadFilter of(final UploadFilter upFilter) {
        // Nulls and duplicates are accepted as they are; a null entry makes any subclass that
        // calls filter on each entry throw.
        mFilters.add(upFilter);
        return this;
    }

    /**
     * 获取该过滤器包含的子过滤器。
     *
     * @return 子过滤器
     */
    public List<UploadFilter> getSubFilters() {
        // This is the live list, so changes made through it change later filter results.
        return mFilters;
    }

}
