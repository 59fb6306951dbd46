/*
 * Hashes strings or bytes with MD5, SHA-256 or SHA-1 and renders the digest as lowercase hex. MD5
 * and SHA-256 share toHexString, which formats each byte with Integer.toHexString. SHA-1 goes
 * through digestToHex and the HEX_DIGITS table built in the static block. The string overloads
 * encode as UTF-8, except signSHA1(String), which uses the platform default charset.
 */
package com.bilibili.lib.media.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * The static initializer fills this with 0-9 then A-F, so index n holds the digit for value n.
     */
    public static final char[] HEX_DIGITS = new char[16];

    private static String digestToHex(byte[] bytes, MessageDigest digest) {
        digest.update(bytes);
        int pos = 0;
        byte[] hashedBytes = digest.digest();
        // Each byte becomes two characters, so a 20-byte SHA-1 digest gives 40 characters.
        char[] buffer = new char[(hashedBytes.length * 2)];
        for (byte b : hashedBytes) {
            int lowPos = pos + 1;
            // The high nibble comes first, and the & 15 mask cancels sign extension: byte 0x3C
            // gives 3 and 12, written as "3C" and lowercased to "3c" on return.
            buffer[pos] = HEX_DIGITS[(b >>> 4) & 15];
            pos = lowPos + 1;
            buffer[lowPos] = HEX_DIGITS[b & 15];
        }
        return new String(buffer).toLowerCase();
    }

    static {
        char c = '0';
        int i = 0;
        while (c <= '9') {
            HEX_DIGITS[i] = c;
            c = (char) (c + 1);
            i++;
        }
        c = 'A';
        // j continues from 10, where the digit loop stopped, so 'A' lands at index 10.
        int j = i;
        while (c <= 'F') {
            HEX_DIGITS[j] = c;
            c = (char) (c + 1);
            j++;
        }
    }

    public static String md5(String value) {
        try {
            String toHexString;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(value.getBytes(Charset.forName("UTF-8")));
            toHexString = toHexString(digest.digest());
            return toHexString;
        } catch (NoSuchAlgorithmException e) {
            return "000000000000000000000000000000000000";
        }
    }

    public static String sha256(String value) {
        return sha256(value.getBytes(Charset.forName("UTF-8")), null);
    }

    public static String signSHA1(String value) {
        return signSHA1(value.getBytes());
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            int i = aByte & 255;
            // Values below 16 get a leading zero, so byte 0x05 becomes "05" rather than "5" and
            // every byte takes exactly two characters.
            if (i < 16) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    public static String sha256(byte[] bytes, byte[] other) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(bytes);
            // When other is given, it is hashed after bytes, as if the two arrays were
            // concatenated.
            if (other != null) {
                digest.update(other);
            }
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch marks a state that should
            // not occur rather than a recoverable error.
            throw new AssertionError(e);
        }
    }

    public static String signSHA1(byte[] bytes) {
        String hex = null;
        try {
            return digestToHex(bytes, MessageDigest.getInstance("SHA1"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return hex;
        }
    }
}
