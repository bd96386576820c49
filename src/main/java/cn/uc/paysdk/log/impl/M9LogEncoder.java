/*
 * Encoder that passes log lines through SecurityUtil's M9 transform with a fixed key constant and
 * writes the resulting bytes as Base64 text. decode reverses those steps.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.common.security.Base64;
import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.log.LogEncoder;

import com.ali.fixHelper;

import java.io.UnsupportedEncodingException;

/**
 * 人类无法看懂的加密算法：M9编码后再以Base64写成一行文本。
 *
 */
public class M9LogEncoder implements LogEncoder {

    static {
        fixHelper.fixfunc(new int[]{296, 297, 298, 299});
    }

    @Override
    public native String nativeDecodeLog(final String content);

    /**
     * @return 原文；不是本编码的内容原样返回
     */
    @Override
    public String decode(final String content) {
        try {
            // ISO-8859-1 maps each byte to one char and back, so the bytes round-trip exactly
            // through the String form that the M9 methods use.
            return SecurityUtil.decodeM9(new String(Base64.decode(content), "ISO-8859-1"),
                    SecurityUtil.M9_SECRET_KEY_V_1_0_1);
        } catch (Exception e) {
            // Any failure, such as invalid Base64 or an M9 error, is caught.
            return content;
        }
    }

    @Override
    public String encode(final String content) {
        try {
            return Base64.encode(SecurityUtil.encodeM9(content, SecurityUtil.M9_SECRET_KEY_V_1_0_1)
                    .getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            // If ISO-8859-1 were unavailable, the line would be stored unencoded.
            return content;
        }
    }

}
