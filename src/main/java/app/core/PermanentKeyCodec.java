package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The stored form of the device's permanent key: Base64 of its text.
 */
public class PermanentKeyCodec {
    public static String decode(String key) {
        return new String(Base64.decode(key, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
