/*
 * Computes MD5 digests of strings or byte arrays and returns them as 32-character lowercase hex;
 * md5 and md5Bytes both funnel into hexDigest.
 */
package com.bilibili.cm.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest {
    public static final char[] hexDigits = {
            '0','1','2','3','4','5','6',
            '7','8','9','A','B','C','D',
            'E','F'
    };

    public static String md5(String key) {
        // getBytes() uses the platform default charset, so the hashed bytes of non-ASCII keys
        // follow that charset.
        return md5Bytes(key.getBytes());
    }

    public static String md5Bytes(byte[] bytes) {
        try {
            return hexDigest(bytes, MessageDigest.getInstance("MD5"));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case callers get null.
        return null;
    }

    private static String hexDigest(byte[] data, MessageDigest digest) {
        digest.update(data);
        byte[] bytes = digest.digest();

        char[] str = new char[bytes.length * 2];
        int k = 0;
        for(byte b:bytes) {
            // >>> binds tighter than &, and the 0xf mask removes the sign bits a negative byte
            // carries after promotion to int.
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
        }
        return new String(str).toLowerCase();
    }
}
