/*
 * Adapts a caller-supplied ByteBuffer to the WritableBuffer interface and writes straight into it.
 * The caller reads the filled buffer back through getBuffer. release does nothing because the
 * buffer stays with its owner.
 */
package app.core;

import io.grpc.internal.WritableBuffer;

import java.nio.ByteBuffer;

class ByteBufferWritableBuffer implements WritableBuffer {
    private final ByteBuffer buffer;

    @Override
    public void release() {
    }

    public ByteBufferWritableBuffer(ByteBuffer buffer, int i) {
        Preconditions.checkNotNull(buffer, "buffer");
        this.buffer = buffer;
    }

    ByteBuffer getBuffer() {
        return this.buffer;
    }

    @Override
    public int readableBytes() {
        // Each byte put moves the position by one, so for a buffer that starts at position 0 this
        // equals the bytes written so far.
        return this.buffer.position();
    }

    @Override
    public int writableBytes() {
        return this.buffer.remaining();
    }

    @Override
    public void write(byte[] src, int offset, int length) {
        // ByteBuffer.put throws BufferOverflowException when length exceeds writableBytes, and
        // then writes nothing.
        this.buffer.put(src, offset, length);
    }

    @Override
    public void write(byte b) {
        this.buffer.put(b);
    }
}
