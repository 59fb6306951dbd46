package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One piece of a file to upload: [length] bytes from [offset], read in order.
 */
public class FileRequestBody implements Closeable {
    private final String path;
    private final long offset;
    private final long length;
    private RandomAccessFile file;
    private long position;

    public FileRequestBody(String path, long offset, long length) {
        this.path = path;
        this.offset = offset;
        this.length = length;
    }

    public long length() {
        return length;
    }

    /** Reads the next bytes of the piece into [buffer]; -1 once all of it is read. */
    public int read(byte[] buffer) throws IOException {
        if (position >= length) {
            return -1;
        }
        if (file == null) {
            file = new RandomAccessFile(path, "r");
            file.seek(offset);
        }
        int read = file.read(buffer, 0, (int) Math.min(buffer.length, length - position));
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
