/*
 * Turns stored bytes or a JSON string into a PersistEnv. decodeFramed splits off the leading 8
 * bytes, compares them with PersistEnvParser.checksum of the rest, and only on a match parses the
 * rest as a string; decodeString parses without any check.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import java.util.Arrays;

/**
 * Decodes PersistEnv data stored as an 8-byte checksum followed by the content.
 */
public class PersistEnvDecoder {

    @Nullable
    public static PersistEnv decodeFramed(@Nullable byte[] data, int version) {
        if (data == null) {
            return null;
        }
        // Exactly 8 bytes also yields null, since that leaves an empty body.
        if (data.length <= 8) {
            return null;
        }
        byte[] expSign = Arrays.copyOfRange(data, 0, 8);
        byte[] body = Arrays.copyOfRange(data, 8, data.length);
        if (checksumMatches(body, expSign)) {
            return decodeBytes(body, version);
        }
        return null;
    }

    @Nullable
    public static PersistEnv decodeString(@NonNull String json, int version) {
        return PersistEnvParser.parse(json, version);
    }

    @Nullable
    private static PersistEnv decodeBytes(@NonNull byte[] content, int version) {
        // Decodes with the platform default charset.
        String body = new String(content);
        return decodeString(body, version);
    }

    private static boolean checksumMatches(@NonNull byte[] data, @NonNull byte[] expSign) {
        byte[] actual = PersistEnvParser.checksum(data);
        return Arrays.equals(actual, expSign);
    }

}
