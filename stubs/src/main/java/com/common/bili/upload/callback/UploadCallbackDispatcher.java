// Stand-in for the upload SDK's callback fan-out: each event goes to every callback of the task's
// live list (a callback may remove itself while it runs).
package com.common.bili.upload.callback;

import com.common.bili.upload.UploadTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class UploadCallbackDispatcher implements UploadCallback {
    private final List<UploadCallback> callbacks;

    public UploadCallbackDispatcher(List<UploadCallback> callbacks) {
        this.callbacks = callbacks;
    }

    private List<UploadCallback> snapshot() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String result) {
        for (UploadCallback callback : snapshot()) {
            callback.onSuccess(taskInfo, result);
        }
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
        for (UploadCallback callback : snapshot()) {
            callback.onFail(taskInfo, error);
        }
    }
}
