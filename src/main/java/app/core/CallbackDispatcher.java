package app.core;

import androidx.annotation.Nullable;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.callback.UploadCallback;

/**
 * Hands the uploader's outcome to the task's current callback list; with no delegate it is dropped.
 */
public class CallbackDispatcher implements UploadCallback {
    @Nullable
    private volatile UploadCallback delegate;

    public void setDelegate(@Nullable UploadCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String result) {
        UploadCallback d = delegate;
        if (d != null) {
            d.onSuccess(taskInfo, result);
        }
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
        UploadCallback d = delegate;
        if (d != null) {
            d.onFail(taskInfo, error);
        }
    }
}
