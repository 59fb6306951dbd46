package app.core;

import android.content.Context;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.utils.UploadLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One chunk of a chunked upload ({@link ChunkUploadTask}): its bytes of the task's file are PUT to
 * the task's upload URL under the task's upload id, retried as the task's chunk settings say, and
 * the outcome goes to the listener (nothing once the chunk is cancelled).
 */
public class UploadChunk implements Runnable {
    public interface UploadChunkListener {
        void onChunkSuccess(UploadChunk chunk);

        void onChunkFailure(UploadChunk chunk, int code);

        void onChunkProgress(UploadChunk chunk, long deltaBytes, long currentBytes, long totalBytes);
    }

    private final UploadTaskInfo taskInfo;
    private final int index;
    private final OkHttpClient client;
    private final UploadChunkListener listener;
    private final long offset;
    private final long size;
    private volatile boolean cancelled;
    private volatile Call call;
    /** Bytes the current attempt has counted into the task's progress. */
    private long attemptBytes;

    private UploadChunk(UploadChunkBuilder builder) {
        this.taskInfo = builder.taskInfo;
        this.index = builder.index;
        this.client = builder.config;
        this.listener = builder.listener;
        this.offset = (long) index * taskInfo.getChunkSize();
        this.size = Math.max(0L, Math.min(taskInfo.getChunkSize(), taskInfo.getFileLength() - offset));
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        Call c = call;
        if (cancelled && c != null) {
            c.cancel();
        }
    }

    private Request request(String url) {
        HttpUrl base = HttpUrl.get(url);
        HttpUrl target = base.newBuilder()
                .addQueryParameter("partNumber", String.valueOf(index + 1))
                .addQueryParameter("uploadId", String.valueOf(taskInfo.getUploadId()))
                .addQueryParameter("chunk", String.valueOf(index))
                .addQueryParameter("chunks", String.valueOf(taskInfo.getChunkCount()))
                .addQueryParameter("size", String.valueOf(size))
                .addQueryParameter("start", String.valueOf(offset))
                .addQueryParameter("end", String.valueOf(offset + size))
                .addQueryParameter("total", String.valueOf(taskInfo.getFileLength()))
                .build();
        attemptBytes = 0L;
        ChunkedRequestBody body = new ChunkedRequestBody(new FileRequestBody(taskInfo.getFilePath(), offset, size), (written, total) -> {
            long delta = written - attemptBytes;
            attemptBytes = written;
            listener.onChunkProgress(this, delta, written, total);
        });
        Request.Builder builder = new Request.Builder().url(target).put(body);
        if (taskInfo.getAuth() != null) {
            builder.header(UposPreuploadStep.AUTH_HEADER, taskInfo.getAuth());
        }
        return builder.build();
    }

    @Override
    public void run() {
        int timeout = taskInfo.getChunkTimeout();
        OkHttpClient http = client.newBuilder().writeTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();
        int code = 3;
        for (int attempt = 0; attempt <= taskInfo.getChunkRetryNum(); attempt++) {
            if (cancelled) {
                return;
            }
            if (attempt > 0) {
                UploadLog.info("Retry chunk " + index + ", " + attempt + " times");
                try {
                    Thread.sleep(taskInfo.getChunkRetryDelay() * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // A retry goes to the next upload URL of the list (the same one when there is one).
            String url = attempt == 0 ? taskInfo.getUploadUrl() : taskInfo.nextUploadUrl();
            Call c = http.newCall(request(url));
            call = c;
            try (Response response = c.execute()) {
                if (response.isSuccessful()) {
                    if (!cancelled) {
                        listener.onChunkSuccess(this);
                    }
                    return;
                }
                UploadLog.error("Chunk " + index + " answered " + response.code());
                code = 3;
            } catch (IOException e) {
                if (cancelled) {
                    return;
                }
                UploadLog.error("Chunk " + index + " failed: " + e);
                code = 4;
            }
            // Bytes counted by the failed attempt are taken back before it is sent again.
            taskInfo.reduceUploadedBytes(attemptBytes);
        }
        if (!cancelled) {
            listener.onChunkFailure(this, code);
        }
    }

    public static class UploadChunkBuilder {
        private Context context;
        private UploadTaskInfo taskInfo;
        private int index;
        private OkHttpClient config;
        private UploadChunkListener listener;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setTaskInfo(UploadTaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setConfig(OkHttpClient config) {
            this.config = config;
        }

        public void setListener(UploadChunkListener listener) {
            this.listener = listener;
        }

        public UploadChunk build() {
            return new UploadChunk(this);
        }
    }
}
