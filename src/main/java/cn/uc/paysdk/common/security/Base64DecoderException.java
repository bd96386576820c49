/*
 * Checked exception with an optional message, declared by this package's key-decoding methods that
 * go through Base64.decode.
 */
package cn.uc.paysdk.common.security;

import com.ali.fixHelper;

public class Base64DecoderException extends Exception {
    private static final long serialVersionUID = 1L;

    static {
        fixHelper.fixfunc(new int[]{1630, 1631});
    }

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
