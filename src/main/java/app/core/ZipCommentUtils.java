package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an APK's ZIP end of central directory (EOCD), its archive comment, and the APK Signing
 * Block before the central directory with its ID-value pairs (all integers little-endian).
 */
final class ZipCommentUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private ZipCommentUtils() {
    }

    /** The signing block's bytes (from its leading size to its magic) and its offset in the file. */
    static final class Block {
        private final ByteBuffer buffer;
        private final long offset;

        Block(ByteBuffer buffer, long offset) {
            this.buffer = buffer;
            this.offset = offset;
        }

        Object getBuffer() {
            return buffer;
        }

        long getOffset() {
            return offset;
        }
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file at " + (position + buffer.position()));
            }
        }
        buffer.flip();
        return buffer;
    }

    /** The EOCD's offset: the last record whose comment length reaches exactly to the file's end. */
    private static long eocdOffset(FileChannel channel) throws IOException {
        long size = channel.size();
        if (size < EOCD_SIZE) {
            throw new IOException("File too short for a ZIP: " + size);
        }
        int maxComment = (int) Math.min(0xffff, size - EOCD_SIZE);
        long start = size - EOCD_SIZE - maxComment;
        ByteBuffer tail = read(channel, start, EOCD_SIZE + maxComment);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = tail.capacity() - EOCD_SIZE - comment;
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xffff) == comment) {
                return start + pos;
            }
        }
        throw new IOException("No ZIP end of central directory record");
    }

    static boolean hasComment(FileChannel channel) throws IOException {
        return channel.size() - eocdOffset(channel) - EOCD_SIZE != 0;
    }

    static Block locateEocd(FileChannel channel) throws IOException, ZipFormatException {
        long centralDirOffset = read(channel, eocdOffset(channel) + 16, 4).getInt(0) & 0xffffffffL;
        if (centralDirOffset < 32) {
            throw new ZipFormatException("APK too small for APK Signing Block: " + centralDirOffset);
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
            throw new ZipFormatException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < 24 || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new ZipFormatException("APK Signing Block size out of range: " + sizeInFooter);
        }
        int total = (int) (sizeInFooter + 8);
        long offset = centralDirOffset - total;
        if (offset < 0) {
            throw new ZipFormatException("APK Signing Block offset out of range: " + offset);
        }
        ByteBuffer block = read(channel, offset, total);
        if (block.getLong(0) != sizeInFooter) {
            throw new ZipFormatException("APK Signing Block sizes differ");
        }
        return new Block(block, offset);
    }

    /** The block's ID-value pairs, each value a view of the block's bytes. */
    static Map<Integer, ByteBuffer> parseEntries(ByteBuffer block) throws ZipFormatException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new ZipFormatException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new ZipFormatException("APK Signing Block entry size out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.duplicate();
            value.limit(next);
            entries.put(id, value.slice());
            pairs.position(next);
        }
        return entries;
    }
}
