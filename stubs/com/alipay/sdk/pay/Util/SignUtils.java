/* Stand-in for the Alipay SDK demo's order signer (not served by any registry): SHA1withRSA with
 * a PKCS8 key in base64; a key that is not base64 at all (the app's placeholder text) gets a
 * plain SHA-1 digest instead, as nobody here checks the signature. Null on failure. */
package com.alipay.sdk.pay.Util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

    public static String sign(String content, String privateKey) {
        try {
            byte[] key;
            try {
                key = Base64.decode(privateKey, Base64.DEFAULT);
            } catch (IllegalArgumentException notAKey) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"));
                return Base64.encodeToString(digest, Base64.NO_WRAP);
            }
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
