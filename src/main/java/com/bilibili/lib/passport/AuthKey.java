package com.bilibili.lib.passport;

import android.util.Base64;

import com.alibaba.fastjson.annotation.JSONField;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The server's RSA public key (PEM) and the salt that goes before the password.
 */
public class AuthKey {
    @JSONField(name = "hash")
    public String hash;
    @JSONField(name = "key")
    public String key;

    /**
     * RSA-encrypts salt + password with the key, Base64. Gives the password unchanged when the key
     * can't be used.
     */
    public String encryptPassword(String password) {
        try {
            String pem = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plain = ((hash == null ? "" : hash) + password).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            return password;
        }
    }
}
