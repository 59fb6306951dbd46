package app.core;

import android.os.Handler;
import android.os.Looper;

import com.common.bili.upload.UploadTaskInfo;

/**
 * What an upload step chain reports to: each event of a step goes on, with its number, to the
 * state listener it wraps, on the main thread (the steps run on a background thread; the listener
 * keeps a progress timer, which needs a looper).
 */
public class ListenerAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UploadStateListener listener;

    public ListenerAdapter(UploadStateListener listener) {
        this.listener = listener;
    }

    public void onEvent(int event, UploadTaskInfo task) {
        handler.post(() -> listener.onStateChanged(event, task));
    }
}
