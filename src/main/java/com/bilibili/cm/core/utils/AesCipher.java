/*
 * Encrypts a string with AES in CBC mode under a caller-supplied key and returns the ciphertext as
 * uppercase hex; encrypt does the cipher work and hands the raw bytes to toHexString for
 * formatting.
 */
package com.bilibili.cm.core.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encrypt(String key,String clearText) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The key's UTF-8 bytes become the AES key as they are, so they must number 16, 24 or 32,
        // or cipher.init throws InvalidKeyException.
        byte[] raw = key.getBytes("UTF-8");
        byte[] clear = clearText.getBytes("UTF-8");

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec("16-Bytes--String".getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input gives 16 bytes (32 hex chars)
        // and a 16-byte input gives 32 bytes (64 hex chars).
        byte[] encrypted = cipher.doFinal(clear);
        return toHexString(encrypted);
    }

    private static String toHexString(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Masking after the shift drops sign extension: byte 0xFF shifts to -1, and -1 & 0x0f
            // is 15, giving 'F'.
            result.append("0123456789ABCDEF".charAt((buf[i] >> 4) & 0x0f));
            result.append("0123456789ABCDEF".charAt(buf[i] & 0x0f));
        }
        return result.toString();
    }
}
