/*
 * Reads one entry's bytes, selected by numeric id, from a zip file through ZipCommentUtils. It
 * takes the buffer from locateEocd, parses it into a map keyed by id, and copies out the chosen
 * entry. A file that already has an archive comment is rejected with IllegalArgumentException. I/O
 * and zip format errors, a null parse result and an unknown id all return null.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ZipEntryReader {
    public static byte[] readEntry(File file, int entryId) {
        RandomAccessFile zip = null;
        FileChannel channel = null;
        try {
            zip = new RandomAccessFile(file, "r");
            channel = zip.getChannel();
            if (ZipCommentUtils.hasComment(channel)) {
                // This exception is not caught below, so it reaches the caller; the finally block
                // still closes the channel and the file.
                throw new IllegalArgumentException("zip data already has an archive comment");
            } else {
                Map<Integer, ByteBuffer> descriptorById = ZipCommentUtils.parseEntries((ByteBuffer)ZipCommentUtils.locateEocd(channel).getBuffer());
                if (descriptorById == null) {
                    return null;
                } else {
                    ByteBuffer entry = descriptorById.get(entryId);
                    return entry == null ? null : toByteArray(entry);
                }
            }
        } catch (IOException e) {
            return null;
        } catch (ZipFormatException err) {
            return null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }

            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }

        }
    }

    private static byte[] toByteArray(ByteBuffer buffer) {
        // Copies the range from position to limit in the backing array, shifted by arrayOffset;
        // for example, offset 4, position 2 and limit 10 copy indices 6 to 14, which is eight
        // bytes. The buffer must be array-backed, and its position is not moved.
        byte[] backingArray = buffer.array();
        int start = buffer.arrayOffset();
        return Arrays.copyOfRange(backingArray, start + buffer.position(), start + buffer.limit());
    }
}
