/*
 * Byte helpers: full reads from a stream, unsigned byte conversion, a signed 8-byte value, and a
 * Bzip2 stream over part of an array.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    /**
     * Loops until len bytes have arrived, since one read may return fewer. Reaching end of stream
     * first throws, and success returns len.
     */
    public static long readFully(InputStream is, byte[] dest, long off, long len) throws IOException {
        long total = 0;
        while (total < len) {
            int cnt = is.read(dest, (int) (off + total), (int) (len - total));
            if (cnt == -1) {
                throw new IOException("Bzip2 EOF");
            }
            total += (long) cnt;
        }
        return len;
    }

    public static short toUnsignedShort(byte b) {
        // For example, byte -1 becomes 255.
        return b >= 0 ? (short) b : (short) (b + 256);
    }

    // Sign-magnitude little-endian: the top bit of the last byte carries the sign.
    public static long readLittleEndianLong(byte[] buffer, int pos) {
        int pos1 = pos + 7;
        // For example, bytes 01 00 00 00 00 00 00 80 give magnitude 1 with the sign bit set, so
        // the result is -1.
        long result = ((long) (buffer[pos1] & Byte.MAX_VALUE)) | 0;
        boolean isNegative = (buffer[pos1] & Byte.MIN_VALUE) != 0;
        for (int i = 6; i >= 0; i--) {
            pos1--;
            result = (result * 256) + ((long) toUnsignedShort(buffer[pos1]));
        }
        return isNegative ? -result : result;
    }

    public static InputStream sliceStream(byte[] original, long offset, long length) throws IOException {
        // A length of -1 means the rest of the array, so offset 10 in 100 bytes gives a length of
        // 90.
        if (length == -1) {
            length = (long) original.length - offset;
        }
        return new Bzip2InputStream(new ByteArrayInputStream(original, (int) offset, (int) length));
    }

    /**
     * Unlike readFully, end of stream returns false instead of throwing.
     */
    public static final boolean readFullyOrEof(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = 0;
        while (bytesRead < length) {
            int read = in.read(buffer, offset + bytesRead, length - bytesRead);
            if (read < 0) {
                return false;
            }
            bytesRead += read;
        }
        return true;
    }
}
