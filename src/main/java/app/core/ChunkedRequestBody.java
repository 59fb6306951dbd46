/*
 * Streams a file-backed chunk as an OkHttp request body of type application/octet-stream, with its
 * length taken from the chunk and progress reported to a listener. writeTo reads the chunk in
 * 8192-byte buffers, writes each one to the sink and closes the chunk afterwards, even when
 * writing throws.
 */
package app.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;

public class ChunkedRequestBody extends RequestBody {
    private FileRequestBody chunkFile;
    private ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    public ChunkedRequestBody(FileRequestBody chunkFile2, ProgressListener listener2) {
        this.chunkFile = chunkFile2;
        this.listener = listener2;
        // Only the chunk is checked here. The listener must also be non-null, because writeTo
        // calls it without a check.
        if (chunkFile2 == null) {
            throw new IllegalArgumentException("mChunkFile == null");
        }
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return this.chunkFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the sink's string form contains OutputStreamTracker, nothing is written and the
        // chunk is left open.
        if (!sink.toString().contains("OutputStreamTracker")) {
            byte[] buffer = new byte[8192];
            long sum = 0;
            long total = contentLength();
            try {
                int progressLength = 0;
                while (true) {
                    int read = this.chunkFile.read(buffer);
                    if (read != -1) {
                        sum += (long) read;
                        sink.write(buffer, 0, read);
                        progressLength++;
                        // Report progress every 50 buffers.
                        if (progressLength == 50) {
                            this.listener.onProgress(sum, total);
                            progressLength = 0;
                        }
                    } else {
                        // This is the final callback at end of file. With full 8192-byte reads, a
                        // 1,000,000-byte chunk reports 409,600, then 819,200, then 1,000,000.
                        this.listener.onProgress(sum, total);
                        return;
                    }
                }
            } finally {
                Util.closeQuietly(this.chunkFile);
            }
        }
    }
}
