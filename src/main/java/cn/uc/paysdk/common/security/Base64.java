/*
 * Delegates to android.util.Base64: encode produces a single line with no line feeds, and decode
 * reports malformed input as Base64DecoderException carrying the platform exception's message.
 */
package cn.uc.paysdk.common.security;

/**
 * Base64编解码，由平台的android.util.Base64完成
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
