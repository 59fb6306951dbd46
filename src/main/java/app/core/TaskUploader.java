package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.callback.UploadCallback;
import com.common.bili.upload.utils.UploadLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The uploader that {@link UploaderFactory} makes: sends the task's file in one PUT to the
 * task's upload URL (the URL list that a pre-upload answer fills in) and records the outcome in the
 * task info (status 2 started, 3 paused, 5 canceled, 6 success, 7 fail; errors as
 * {@link UploadErrors}). A task without an upload URL fails with a server error.
 */
class TaskUploader implements Uploader {
    private final Context context;
    private final UploadTaskInfo info;
    private final List<UploadCallback> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;
    private volatile boolean stopped;

    TaskUploader(Context context, UploadTaskInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void addListener(UploadCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        stopped = false;
        File file = new File(String.valueOf(info.getFilePath()));
        if (!file.isFile() || file.length() == 0L) {
            fail(2);
            return;
        }
        if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
            fail(1);
            return;
        }
        String url = info.getUploadUrl();
        if (TextUtils.isEmpty(url)) {
            fail(3);
            return;
        }
        info.setStatus(2);
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        Call c = OkHttpClientWrapper.get().newCall(request);
        call = c;
        try (Response response = c.execute()) {
            if (!response.isSuccessful()) {
                UploadLog.e("Upload " + info.getId() + " answered " + response.code());
                fail(3);
                return;
            }
            info.setUploadedBytes(file.length());
            info.setProgress(100f);
            info.setStatus(6);
            for (UploadCallback l : listeners) {
                l.onSuccess(info, url);
            }
        } catch (Exception e) {
            if (!stopped) {
                UploadLog.e("Upload " + info.getId() + " failed: " + e);
                fail(4);
            }
        }
    }

    private void fail(int error) {
        info.setStatus(7);
        info.setUploadError(error);
        for (UploadCallback l : listeners) {
            l.onFail(info, error);
        }
    }

    private void stop(int status) {
        stopped = true;
        info.setStatus(status);
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void pause() {
        stop(3);
    }

    @Override
    public void cancel() {
        stop(5);
    }
}
