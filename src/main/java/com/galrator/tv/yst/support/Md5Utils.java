/*
 * Hashes strings with MD5 into lowercase hex and derives a device fingerprint from the buvid2
 * value. generateDeviceFingerprint hashes its input, turns the 32 hex characters into digit
 * values, and runs computeCheckIndex twice over that array to choose a position and a replacement
 * digit.
 */
package com.galrator.tv.yst.support;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.lib.biliid.api.BuvidProvider;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Maps a signed byte to two lowercase hex characters: -1 becomes 255 and then "ff", and 10
     * becomes "0a".
     */
    private static String toHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i ++) {
            sb.append(toHex(bytes[i]));
        }
        return sb.toString();
    }


    // Derives a digit index from the digit at pos, stepping back within the upper half of the array.
    private static int computeCheckIndex(@NonNull int[] index, int pos) {
        int indexLen = index.length;
        int indexLenInside = indexLen / 2;
        // With a 32-digit array the half is 16. A start below 16 wraps into the upper half: pos 30
        // holding 15 gives 15, which becomes 32 - (16 - 15) = 31.
        int calOffset = pos - index[pos];
        if (calOffset < indexLenInside) {
            calOffset = indexLen - (indexLenInside - calOffset);
        }
        int calOffLead = index[calOffset];
        // Steps back once per unit of the digit found, wrapping from 15 to 31, so the walk stays
        // within positions 16 to 31. For example, from 26 holding 3 it ends at 23 and returns (3 +
        // index[23]) % 16, always a value from 0 to 15.
        for (int i = 0; i < calOffLead; i++) {
            calOffset--;
            if (calOffset < indexLenInside) {
                calOffset = indexLen - 1;
            }
        }
        return (calOffLead + index[calOffset]) % indexLenInside;
    }

    public static String encoderByMd5(String buffer) {
        String result = null;
        try {
            byte[] bytes = buffer.getBytes(Charset.forName("UTF-8"));
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.reset();
            md5.update(bytes);
            byte[] output = md5.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : output) {
                // Masking with 0xFF makes negative bytes positive, and a single digit gets a
                // leading zero, so each byte yields exactly two characters.
                String str = Integer.toHexString((int) b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                hex.append(str);
            }
            result = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    // MD5 hex of the input with one digit replaced by a check digit computed from the digest itself.
    public static String generateDeviceFingerprint(String buvid2) {
        String buvidMd5 = encoderByMd5(buvid2);
        int buildInt = buvidMd5.length();
        int[] buildArray = new int[buildInt];

        for (int i = 0; i < buildInt; i++) {
            buildArray[i] = Integer.parseInt(buvidMd5.substring(i, i + 1), 16);
        }

        // Both results lie in 0 to 15, so the replaced character is in the first half of the hash
        // and the new character is a single hex digit.
        int startIndex = computeCheckIndex(buildArray, buildInt - 1);
        int tmpIndex = computeCheckIndex(buildArray,buildInt - 2);

        StringBuilder tmpResult = new StringBuilder(buvidMd5);
        tmpResult.replace(startIndex,startIndex + 1, HEX_DIGITS[tmpIndex]);
        return tmpResult.toString();
    }

    public static String getDeviceFingerprint() {
        // Returns null when the buvid2 is null or empty.
        return TextUtils.isEmpty(BuvidProvider.getBuvid2Fallback()) ? null : generateDeviceFingerprint(BuvidProvider.getBuvid2Fallback());
    }

    // Returns the input unchanged if hashing fails.
    public static String getMD5Code(String buffer) {
        try {
            byte[] bytes = buffer.getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            bytes = md5.digest();
            return bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
