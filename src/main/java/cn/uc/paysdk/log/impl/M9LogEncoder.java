package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogEncoder;

import com.ali.fixHelper;

/**
 * 人类无法看懂的加密算法。
 *
 */
public class M9LogEncoder implements LogEncoder {

    static {
        fixHelper.fixfunc(new int[]{296, 297, 298, 299});
    }

    /**
     * Usable anywhere a LogEncoder is expected, for example FormatterAppender.setEncoder.
     */
    @Override
    public native String nativeDecodeLog(final String content);

    @Override
    public native String decode(final String content);

    @Override
    public native String encode(final String content);

}
