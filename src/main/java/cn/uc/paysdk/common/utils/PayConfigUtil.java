/*
 * Loads a public and a private key from an encrypted asset and hands each one to a LoadCallback.
 * load reads the asset, strips a fixed header and decrypts the remaining bytes into
 * comma-separated key=value text. analyseKVs then decrypts each value separately and dispatches it
 * by key. Read or decryption failures surface as exceptions rather than as a false return.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.uc.paysdk.common.security.Base64;
import cn.uc.paysdk.common.security.SecurityUtil;

import java.io.DataInputStream;
import java.io.InputStream;

public class PayConfigUtil {

    private static final String PATH = "UCPaySDK/pay.png";
    private static final String KEY_PRI_KEY = "PRI";
    private static final String KEY_PUB_KEY = "PUB";

    private static synchronized boolean analyseKVs(String data, LoadCallback callback) {
        for (String kv : data.split(",")) {
            // Splits on the first '=' only, so a value may itself contain '='. Entries without '='
            // or with an empty side are skipped.
            String[] tmpArr = kv.split("=", 2);
            if (2 == tmpArr.length && !TextUtils.isEmpty(tmpArr[0]) && !TextUtils.isEmpty(tmpArr[1])) {
                String key = tmpArr[0].trim();
                // Every well-formed entry is decrypted, including keys other than PRI and PUB,
                // which are then ignored. For example, "PUB=a,X=b" calls onPublicKeyLoaded once
                // but still throws if b fails to decrypt.
                String vDec = decryptKey(tmpArr[1].trim());
                if (TextUtils.isEmpty(vDec)) {
                    throw new RuntimeException("配置项" + key + "读取失败!");
                }
                if (KEY_PRI_KEY.equals(key)) {
                    callback.onPrivateKeyLoaded(vDec);
                } else if (KEY_PUB_KEY.equals(key)) {
                    callback.onPublicKeyLoaded(vDec);
                }
            }
        }
        return true;
    }

    private static String decryptKey(String raw) {
        try {
            return SecurityUtil.decodeM9(new String(Base64.decode(raw)), SecurityUtil.M9_SECRET_KEY_OLD);
        } catch (Exception e) {
            throw new RuntimeException("解密密钥失败");
        }
    }

    /**
     * 明文:key1=xxxxx,key2=zzzzz 加密:16位长度md5+short(长度)
     *
     * @return 分析成功返回true, 出错时抛出异常
     */
    public static boolean load(Context cxt, LoadCallback callback) throws Exception {
        InputStream is = cxt.getAssets().open(PATH);
        DataInputStream di = new DataInputStream(is);
        di.read(new byte[16]); // 跳过16字节md5数据
        // The header's short is discarded; the body length comes from available() below.
        di.readShort();
        int size = di.available();
        byte[] raw = new byte[size];
        final int lengthReaded = di.read(raw);
        if (lengthReaded != size) {
            throw new RuntimeException("读取密钥文件失败->" + PATH + "  加密数据长度错误!");
        }
        String data = SecurityUtil.decryptM9ByClientKey(raw);
        return analyseKVs(data, callback);
    }

    public interface LoadCallback {

        void onPublicKeyLoaded(String key);

        void onPrivateKeyLoaded(String key);
    }
}
