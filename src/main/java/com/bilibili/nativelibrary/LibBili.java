package com.bilibili.nativelibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library's key, signing and AES calls (a host piece): the app key is the
 * "bili.appkey" system property, a signed query is the sorted, encoded parameters with an MD5
 * "sign", and AES is AES/CBC keyed by the MD5 of the given key string.
 */
public final class LibBili {
    private LibBili() {
    }

    public static String getAppKey(String mobiApp) {
        return System.getProperty("bili.appkey", "");
    }

    /** "k1=v1&k2=v2&sign=..." over the parameters sorted by key; null values are left out. */
    public static String signQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String sign = hex(digest(query.toString().getBytes()));
        return query.length() == 0 ? "sign=" + sign : query + "&sign=" + sign;
    }

    public static byte[] aesEncrypt(String key, byte[] input) throws InvalidKeyException {
        return aes(Cipher.ENCRYPT_MODE, key, input);
    }

    public static byte[] aesDecrypt(String key, byte[] input) throws InvalidKeyException {
        return aes(Cipher.DECRYPT_MODE, key, input);
    }

    private static byte[] aes(int mode, String key, byte[] input) throws InvalidKeyException {
        byte[] k = digest(key.getBytes());
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return cipher.doFinal(input);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
