/*
 * Turns a PersistEnv into bytes and back: the JSON text from fastjson is prefixed with its
 * Adler-32 checksum as 8 big-endian bytes, and decode recomputes that checksum over the rest,
 * returning null on short input or a mismatch.
 */
package com.galrator.tv.yst.preference.storage;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.Adler32;

class EnvironmentCodec {

    @Nullable
    private static byte[] concat(@Nullable byte[] a, @Nullable byte[] b) {
        // When one side is null the other array is returned as is, not copied.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        byte[] buf = new byte[a.length + b.length];
        System.arraycopy(a, 0, buf, 0, a.length);
        System.arraycopy(b, 0, buf, a.length, b.length);
        return buf;
    }

    @Nullable
    static PersistEnv decode(@Nullable byte[] bytes) {
        // Eight bytes or fewer cannot hold checksum plus payload, so exactly 8 is rejected too.
        if (bytes == null || bytes.length <= 8) {
            return null;
        }

        byte[] expected = Arrays.copyOfRange(bytes, 0, 8);
        byte[] check = Arrays.copyOfRange(bytes, 8, bytes.length);
        if (verifyChecksum(check, expected)) {
            return fromJsonBytes(check);
        }
        return null;
    }

    @Nullable
    static byte[] encode(@Nullable PersistEnv env) {
        if (env == null) {
            return null;
        }
        byte[] buf = toJsonBytes(env);
        if (buf == null) {
            return null;
        }

        byte[] checkSum = checksum(buf);
        return concat(checkSum, buf);
    }

    @NonNull
    private static byte[] checksum(@NonNull byte[] bytes) {
        Adler32 adler32 = new Adler32();
        adler32.update(bytes);
        // Adler-32 fits in 32 bits, so the top four bytes are zero: 0x1A2B3C4D becomes 00 00 00 00
        // 1A 2B 3C 4D.
        return longToBytes(adler32.getValue());
    }

    @Nullable
    private static byte[] toJsonBytes(@NonNull PersistEnv env) {
        String json = JSON.toJSONString(env);
        if (json == null) {
            return null;
        }
        // Uses the platform default charset, the same one fromJsonBytes decodes with.
        return json.getBytes();
    }

    private static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }

    @Nullable
    private static PersistEnv fromJsonBytes(@NonNull byte[] bytes) {
        // Malformed JSON makes fastjson throw; readFile in EnvironmentFileStore catches it.
        return JSON.parseObject(new String(bytes), PersistEnv.class);
    }

    private static boolean verifyChecksum(@NonNull byte[] payload, @NonNull byte[] checksum) {
        return Arrays.equals(checksum(payload), checksum);
    }
}
