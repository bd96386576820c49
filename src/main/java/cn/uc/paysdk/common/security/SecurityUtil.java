/*
 * Bundles string ciphers, MD5 hashing and request signing. encrypt and decrypt XOR characters with
 * a repeating key and store each result as four decimal digits. getDecodedKey runs decrypt over
 * the cKey or sKey table and turns each entry into one int of the key array M9Encrpt takes. sign
 * joins sid, channel, token and the sorted key=value pairs, then hashes the result with
 * md5(String).
 */
package cn.uc.paysdk.common.security;

import android.text.TextUtils;
import android.util.Log;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityUtil {
    private static final String CLASS_NAME = "SecurityUtil";
    public static final int[] M9_SECRET_KEY_V_1_0_1 = {};
    public static final int[] M9_SECRET_KEY_OLD = {};
    private static final String strDefaultKey = "";
    private static final String[] sKey = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
    private static final String[] cKey = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    static {
        fixHelper.fixfunc(new int[]{83, 1});
    }

    /**
     * Reads the first four bytes big-endian, e.g. {0x01,0x02,0x03,0x04} gives 0x01020304. The 0xFF
     * mask stops a negative byte from sign-extending over bits already placed, and skipping the
     * shift after the last byte keeps that byte in the low 8 bits.
     */
    private static int bytes2int(byte[] b) {
        int int2 = 0;
        for (int i = 0; i < 4; i++) {
            int n = ((int) b[i]) & 0xFF;
            int2 |= n;
            if (i < 3) {
                int2 <<= 8;
            }
        }
        return int2;
    }

    /**
     * 逐字符与key异或，每个结果补齐为4位十进制后拼接
     */
    public static String encrypt(String num, String key) {
        int[] encryptNum = new int[num.length()];
        // j wraps to 0 at the key length so the key repeats; e.g. num "AB" with key "k" gives
        // 65^107 = 42 and 66^107 = 41, padded below to "00420041".
        for (int i = 0, j = 0; i < num.length(); i++, j++) {
            if (j == key.length()) {
                j = 0;
            }
            encryptNum[i] = num.charAt(i) ^ key.charAt(j);
        }
        String part = "";
        String strOut = "";
        for (int i = 0; i < num.length(); i++) {
            if (encryptNum[i] < 10) {
                part = "000" + encryptNum[i];
            } else if (encryptNum[i] < 100) {
                part = "00" + encryptNum[i];
            } else if (encryptNum[i] < 1000) {
                part = "0" + encryptNum[i];
            }
            strOut += part;
        }
        return strOut;
    }

    /**
     * Reverses encrypt: each four-digit group is parsed as decimal and XORed with the repeating
     * code character, so "00420041" with "k" gives 'A' and 'B'. A trailing partial group is
     * dropped by the integer division, and a non-digit group throws NumberFormatException.
     */
    public static String decrypt(String num, String code) {
        char[] charArrary = new char[num.length() / 4];
        for (int i = 0, j = 0; i < num.length() / 4; i++, j++) {
            if (j == code.length()) {
                j = 0;
            }
            charArrary[i] = (char) ((char) Integer.parseInt(num.substring(i * 4, (i * +4) + 4)) ^ code.charAt(j));
        }
        String strOut = "";
        for (int i = 0; i < num.length() / 4; i++) {
            strOut += charArrary[i];
        }
        return strOut;
    }

    /**
     * M9加密
     *
     * @param str 原文
     * @return 密文
     * @throws Base64DecoderException
     */
    public static byte[] encryptM9(String str) throws Base64DecoderException {
        int encrpt_mode = 5;
        return M9Encrpt.m9Encode(encrpt_mode, str.getBytes(), getDecodedKey(cKey));
    }

    /**
     * M9解密，使用客户端密钥
     *
     * @param str 密文
     * @return content 原文
     * @throws Base64DecoderException
     */
    public static String decryptM9ByClientKey(byte[] str) throws Base64DecoderException {
        // The text is read from the same array handed to m9Decode, skipping 8 leading and 2
        // trailing bytes; fewer than 10 bytes throws.
        M9Encrpt.m9Decode(str, getDecodedKey(cKey));
        return new String(str, 8, str.length - 10);
    }

    /**
     * M9解密，使用服务器密钥
     *
     * @param str 密文
     * @return 原文
     * @throws Base64DecoderException
     */
    public static String decryptM9ByServerKey(byte[] str) throws Base64DecoderException {
        M9Encrpt.m9Decode(str, getDecodedKey(sKey));
        return new String(str, 8, str.length - 10);
    }

    /**
     * M9加密
     *
     * @param srcStr     原文
     * @param secret_key 密钥
     * @return 密文，失败时返回原文
     */
    public static String encodeM9(String srcStr, int[] secret_key) {
        String desSrt = "";
        try {
            int encrpt_mode = 5;
            byte[] src = srcStr.getBytes();
            byte[] des = M9Encrpt.m9Encode(encrpt_mode, src, secret_key);
            // ISO-8859-1 maps each byte to one char, so the binary result survives as a String and
            // decodeM9 can recover the exact bytes.
            desSrt = new String(des, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
            return srcStr;
        }
        return desSrt;
    }

    /**
     * M9解密
     *
     * @param desSrt     密文
     * @param secret_key 密钥
     * @return 原文，失败时返回密文
     */
    public static String decodeM9(String desSrt, int[] secret_key) {
        String result = "";
        try {
            byte[] src = desSrt.getBytes("ISO-8859-1");
            M9Encrpt.m9Decode(src, secret_key);
            // The same 8 leading and 2 trailing bytes are skipped as in decryptM9ByClientKey;
            // input under 10 characters lands in the catch and comes back unchanged.
            result = new String(src, 8, src.length - 10, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return desSrt;
        }
        return result;
    }

    /**
     * 返回密文是否带有M9加密信头
     *
     * @param encodeStr 密文
     * @return 是否带有信头
     */
    public static boolean isM9Encrpt(String encodeStr) {
        return !TextUtils.isEmpty(encodeStr) && encodeStr.startsWith("");
    }

    /**
     * 解密所有keyArr加密的key
     *
     * @param keyArr 加密的key，需要经过复杂运算才能得出
     * @return 多个密钥key
     * @throws Base64DecoderException
     */
    private static int[] getDecodedKey(String[] keyArr) throws Base64DecoderException {
        // Builds one int per table entry, in table order. Each entry is decrypted with
        // strDefaultKey, wrapped with "AAAA" in front and "==" behind, Base64-decoded, and its
        // first four bytes read by bytes2int.
        int[] encodedkey = new int[keyArr.length];
        for (int i = 0; i < keyArr.length; i++) {
            //解密加密的key字符串
            byte[] bvalue = Base64.decode("AAAA" + SecurityUtil.decrypt("" + keyArr[i], strDefaultKey) + "==");
            //转为int
            int ii = bytes2int(bvalue);
            encodedkey[i] = ii;
        }
        return encodedkey;
    }


    /**
     * 计算文件内容的md5
     *
     * @param gameFilePath 文件地址
     * @return 文件的md5字符串，文件不存在或失败时为null
     */
    public static String md5File(String gameFilePath) {
        File updateFile = new File(gameFilePath);
        String md5 = null;
        FileInputStream fis = null;
        try {
            // A missing file returns null without opening anything; a hashing failure also returns
            // null, because md5(InputStream) returns null itself.
            if (updateFile.exists()) {
                fis = new FileInputStream(updateFile);
                md5 = md5(fis);
            }
        } catch (Exception e) {
            Log.e(CLASS_NAME, "md5File failed:" + e.toString());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Log.e(CLASS_NAME, "md5File close stream failed:" + e.toString());
            }
        }
        return md5;
    }

    /**
     * Feeds the stream to the digest in 1 KB chunks until read returns 0 or -1; any exception
     * gives null, and the stream is not closed here.
     */
    public static String md5(InputStream fis) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] dataBytes = new byte[1024];
            int nread = 0;
            while ((nread = fis.read(dataBytes)) > 0) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();

            //convert the byte to hex format
            String ret = toHexString(mdbytes);
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes two characters per byte, high nibble first, e.g. 0xA5 picks hexChar[10] then
     * hexChar[5]; the 0x0f mask keeps a negative byte's sign-extended bits out of the index.
     */
    private static String toHexString(byte[] b) {
        final char[] hexChar = {};
        char[] buff = new char[2 * b.length];

        for (int i = 0; i < b.length; i++) {
            buff[2 * i] = hexChar[(b[i] >>> 4) & 0x0f];
            buff[2 * i + 1] = hexChar[b[i] & 0x0f];
        }
        return new String(buff);
    }

    public static String md5(String s) {
        String md5Str = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            StringBuilder strBuilder = new StringBuilder();
            md5.reset();
            md5.update(s.getBytes());
            byte[] result = md5.digest();
            int tmp = 0x00000000;
            strBuilder.setLength(0);
            // now convert to hex
            for (int i = 0; i < result.length; i++) {
                tmp = ((int) result[i]) & 0xFF;
                // Integer.toHexString omits leading zeros, so bytes below 16 get a '0' first; e.g.
                // 0x0f becomes "0f", and every byte yields exactly two lowercase digits.
                if (tmp < 16) {
                    strBuilder.append('0');
                }
                strBuilder.append(Integer.toHexString(tmp));
            }
            md5Str = strBuilder.toString();
        } catch (NoSuchAlgorithmException ex) {
            Log.w(CLASS_NAME, " " + ex.toString());
        }
        return md5Str;
    }

    /**
     * Entries keyed "sign" are left out so that an existing signature is not signed; a null value
     * becomes the text "null", and a null key throws.
     */
    private static List<String> parseParam(Map<String, String> map) {
        List<String> params = new ArrayList<String>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (!entry.getKey().equals("sign")) { //非sign则保存到列表中
                params.add(entry.getKey() + "=" + value);
            }
        }
        return params;
    }

    /**
     * 请求参数签名
     *
     * @return 签名字符串
     */
    public static String sign(String sid, String channel, String token, HashMap<String, String> params) {
        // sid, channel and token lead the string unsorted and without separators; e.g. sid "1",
        // channel "2", token "t" and params {b=1, a=2} give "12ta=2b=1" before hashing.
        List<String> ls = parseParam(params);
        StringBuilder sb = new StringBuilder();
        sb.append(sid);
        sb.append(channel);
        sb.append(token);
        // Sorting makes the result independent of HashMap iteration order; pairs compare by UTF-16
        // code unit, so "a=2" comes before "b=1".
        Collections.sort(ls);
        for (String string : ls) {
            sb.append(string);
        }
        return md5(sb.toString());
    }
}
