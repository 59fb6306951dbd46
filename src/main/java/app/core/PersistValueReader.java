/*
 * Reads a stored value of a given type from a PersistEnv as a string, turns it into bytes, and
 * decodes those bytes with a key derived from the same bytes. A missing value comes back as null
 * from each step.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

public class PersistValueReader {

    @Nullable
    private static String readString(@NonNull PersistEnv persistEnv, int type) {
        return PersistEnvParser.readValue(persistEnv, type);
    }


    @Nullable
    public static byte[] readDecodedBytes(@NonNull PersistEnv persistEnv, int type) {
        byte[] readString = readBytes(persistEnv, type);
        if (readString == null) {
            return null;
        }
        return PersistEnvParser.decode(PersistEnvParser.keyOf(readString), readString);
    }

    @Nullable
    private static byte[] readBytes(@NonNull PersistEnv persistEnv, int type) {
        String readString = readString(persistEnv, type);
        // getBytes uses the platform default charset, so the bytes depend on the device's default
        // encoding.
        return readString == null ? null : readString.getBytes();
    }
}
