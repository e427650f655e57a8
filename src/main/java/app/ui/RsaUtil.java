/*
 * encryptSensitiveParams decodes the built-in key on each call. It then encrypts every value of
 * the given map on its own and returns a new map with the same keys. The input map is only read.
 */
package app.ui;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 敏感参数加密: each value is encrypted with the server's RSA public key (PKCS#1 padding) and sent
 * as Base64. Only the server holds the private key.
 */
public class RsaUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1SCxyDKXT+gIVYeGvq0q+Vb9M+/PnNfAVSr9/HaHVCJ2wZUM85IO+QRWBhmreKzuTnle3AgrpQk6l7igGYI4tGvdRE1yjfwaVL2uVrUsDxfb3ggOGTZaLezYIlmBikpB4jLiAab5W1oeruL5VR0u49HpqVyhN4BfA4E582Ak/EQIDAQAB";

    public static Map<String, String> encryptSensitiveParams(Map<String, String> params) throws Exception {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The cipher is re-initialised for each value, so each value becomes one RSA block of
            // its own. A value longer than one block allows makes doFinal throw, and a null value
            // throws NullPointerException.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(entry.getValue().getBytes("UTF-8"));
            encrypted.put(entry.getKey(), Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return encrypted;
    }
}
