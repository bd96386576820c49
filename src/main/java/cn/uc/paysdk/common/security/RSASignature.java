/*
 * Signs and verifies UTF-8 text with RSA keys passed as Base64 strings, reading them through
 * KeyReader as PKCS#8 private or X.509 public keys. Every failure, including null input, is
 * rethrown as SDKError with code -258.
 */
package cn.uc.paysdk.common.security;

import cn.uc.paysdk.face.commons.SDKError;

import com.ali.fixHelper;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class RSASignature {
    public static final String SIGN_ALGORITHMS = "";

    static {
        fixHelper.fixfunc(new int[]{1746, 1});
    }

    public static String sign(String content, String privateKey) throws SDKError {
        try {
            // The key string's bytes are read back as text, so the string must be the Base64 body
            // alone.
            PrivateKey priKey = KeyReader.getPrivateKeyFromPKCS8("RSA", new ByteArrayInputStream(privateKey.getBytes()));
            Signature signature = Signature.getInstance("");
            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));
            byte[] signed = signature.sign();
            // The raw signature bytes are Base64-encoded so the result can travel as text.
            return new String(Base64.encode(signed));
        } catch (Exception e) {
            throw new SDKError("Signature occur error!", -258);
        }
    }

    public static boolean verify(String content, String sign, String key) throws SDKError {
        try {
            PublicKey pubKey = KeyReader.getPublicKeyFromX509("RSA", new ByteArrayInputStream(key.getBytes()));
            byte[] signed = Base64.decode(sign);
            Signature signature = Signature.getInstance("");
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            // A mismatch returns false; only parsing or setup problems become SDKError.
            boolean bverify = signature.verify(signed);
            return bverify;
        } catch (Exception e) {
            throw new SDKError("Verify data occur error!", -258);
        }
    }
}
