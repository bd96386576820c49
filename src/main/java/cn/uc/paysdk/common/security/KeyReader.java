/*
 * Turns encoded input streams into certificates and keys. Both key readers take the whole stream
 * as Base64 text and decode it. They then pass the bytes to a KeyFactory for the given algorithm,
 * as a PKCS#8 or X.509 spec. Certificates go straight from the stream to a CertificateFactory.
 */
package cn.uc.paysdk.common.security;

import android.text.TextUtils;

import com.ali.fixHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyReader {
    static {
        fixHelper.fixfunc(new int[]{768, 1});
    }

    public static Certificate getCertificateFromX509(InputStream x509In) throws Exception {
        return CertificateFactory.getInstance("").generateCertificate(x509In);
    }

    public static PrivateKey getPrivateKeyFromPKCS8(String algorithm, InputStream pkcs8In) throws NoSuchAlgorithmException, Exception {
        PrivateKey sk = null;
        // A null stream or an empty algorithm returns null rather than throwing.
        if ((null != pkcs8In) && (!TextUtils.isEmpty(algorithm))) {
            KeyFactory kf = KeyFactory.getInstance(algorithm);
            String key = StreamUtil.readText(pkcs8In);
            byte[] encodedKey = Base64.decode(key);
            sk = kf.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        }
        return sk;
    }

    public static PublicKey getPublicKeyFromX509(String algorithm, InputStream x509In) throws NoSuchAlgorithmException, Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        StringWriter writer = new StringWriter();
        // The reader uses the platform default charset, which is enough for ASCII Base64 text;
        // unlike the private-key path, there is no null guard here.
        StreamUtil.io(new InputStreamReader(x509In), writer);
        byte[] encodedKey = Base64.decode(writer.toString());
        return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
    }
}
