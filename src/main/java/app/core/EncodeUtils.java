package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {
    /** Base64 of the text's UTF-8 bytes; flags as in android.util.Base64 (2 = NO_WRAP). */
    public static String encode(String text, int flags) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }
}
