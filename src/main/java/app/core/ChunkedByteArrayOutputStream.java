/*
 * An in-memory OutputStream that keeps written bytes in a list of arrays, adding a larger array
 * when the current one fills instead of copying what was already written; toByteArray joins them
 * into one array. count is the total bytes written and flushedCount the combined length of the
 * arrays before the current one, so count minus flushedCount is the write position in
 * currentBuffer. Writes and toByteArray synchronize on the stream.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ChunkedByteArrayOutputStream extends OutputStream {
    private static final byte[] EMPTY_BYTES = new byte[0];
    private final List<byte[]> buffers;
    private int currentBufferIndex;
    private int flushedCount;
    private int count;
    private byte[] currentBuffer;

    public ChunkedByteArrayOutputStream() {
        this(1024);
    }

    public ChunkedByteArrayOutputStream(int initialSize) {
        this.buffers = new ArrayList<>();
        if (initialSize < 0) {
            throw new IllegalArgumentException("Negative initial size: " + initialSize);
        } else {
            synchronized (this) {
                this.allocateBuffer(initialSize);
            }
        }
    }

    /**
     * A new array's length is the larger of twice the current length and minSize minus
     * flushedCount, read before flushedCount grows by the current length.
     */
    private void allocateBuffer(int minSize) {
        if (this.currentBufferIndex < this.buffers.size() - 1) {
            this.flushedCount += this.currentBuffer.length;
            ++this.currentBufferIndex;
            this.currentBuffer = (byte[]) this.buffers.get(this.currentBufferIndex);
        } else {
            int newBufferSize = minSize;
            if (this.currentBuffer == null) {
                this.flushedCount = 0;
            } else {
                newBufferSize = Math.max(this.currentBuffer.length << 1, minSize - this.flushedCount);
                this.flushedCount += this.currentBuffer.length;
            }

            ++this.currentBufferIndex;
            this.currentBuffer = new byte[newBufferSize];
            this.buffers.add(this.currentBuffer);
        }

    }

    /**
     * Closing has no effect; the stream still accepts writes and toByteArray afterwards.
     */
    @Override
    public void close() throws IOException {
    }

    @Override
    public synchronized void write(int oneByte) {
        int newCount = this.count;
        int bufferIndex = newCount - this.flushedCount;
        // The current array is full, so a new one is added and the byte goes to its first slot.
        if (bufferIndex == this.currentBuffer.length) {
            int newSize = newCount + 1;
            this.allocateBuffer(newSize);
            bufferIndex = 0;
        }

        this.currentBuffer[bufferIndex] = (byte) oneByte;
        ++this.count;
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        // With offset and len both non-negative, offset + len is negative only on int overflow, so
        // that case is rejected too; a len of 0 then writes nothing.
        if (offset >= 0 && offset <= buffer.length && len >= 0 && offset + len <= buffer.length && offset + len >= 0) {
            if (len != 0) {
                synchronized (this) {
                    int newCount = this.count + len;
                    int remaining = len;
                    int inBufferPos = this.count - this.flushedCount;

                    while (true) {
                        while (remaining > 0) {
                            // Copies as much as fits; the source position is offset plus the bytes
                            // already copied. Example: 3000 bytes into an empty 1024-byte first
                            // array copies 1024, adds an array of max(2048, 3000 - 0) = 3000
                            // bytes, then copies the other 1976.
                            int copyLen = Math.min(remaining, this.currentBuffer.length - inBufferPos);
                            int start = offset + len - remaining;
                            System.arraycopy(buffer, start, this.currentBuffer, inBufferPos, copyLen);
                            remaining -= copyLen;
                            if (remaining > 0) {
                                this.allocateBuffer(newCount);
                                inBufferPos = 0;
                            }
                        }

                        // count is updated once, after every byte has been copied.
                        this.count = newCount;
                        return;
                    }
                }
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public synchronized byte[] toByteArray() {
        if (this.count == 0) {
            // An empty stream returns the same zero-length array on every call.
            return EMPTY_BYTES;
        } else {
            byte[] newBuf = new byte[this.count];
            int remaining = this.count;
            int pos = 0;

            for (byte[] buf : this.buffers) {
                // Each array contributes at most the bytes still owed, since the last array is
                // only partly filled.
                int c = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0, newBuf, pos, c);
                pos += c;
                remaining -= c;
                if (remaining == 0) {
                    break;
                }
            }

            return newBuf;
        }
    }

    @Override
    @Deprecated
    public String toString() {
        // Decodes with the platform default charset.
        return new String(this.toByteArray(), Charset.defaultCharset());
    }
}
