/*
 * Small static helpers for null handling, stream closing and file hashing. md5OfFile uses
 * closeQuietly and toHex to turn a file's contents into a lowercase hexadecimal MD5 string, or an
 * empty string when the file is missing or cannot be read.
 */
package com.common.bili.laser.internal;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class LaserFileUtils {
    /**
     * An IOException from close is dropped, so a cleanup path never replaces its result with a
     * close error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static String nullToEmpty(String string) {
        return defaultIfNull(string, "");
    }

    public static String defaultIfNull(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    public static <T> T requireNonNull(@Nullable T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * A null or missing file gives "" rather than a hash, so callers may pass a file that does not
     * exist.
     */
    public static String md5OfFile(File logFile) {
        if (logFile == null || !logFile.exists()) {
            return "";
        }
        DigestInputStream is = null;
        try {
            try {
                is = new DigestInputStream(new FileInputStream(logFile), MessageDigest.getInstance("MD5"));
                byte[] buffer = new byte[4096];
                // reading the whole stream feeds the digest
                do {
                } while (is.read(buffer) != -1);
                String strHex = toHex(is.getMessageDigest().digest());
                closeQuietly(is);
                return strHex;
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(is);
                return "";
            }
        } catch (Throwable th) {
            closeQuietly(is);
            throw th;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 makes the byte unsigned, and values below 16 get a leading zero so
            // each byte is two digits: -1 gives "ff", 10 gives "0a".
            int o = b & 255;
            if (o < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(o));
        }
        return sb.toString();
    }
}
