package app.core;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.callback.UploadCallback;

/**
 * The listener an upload task adds to its uploader: every outcome goes on to the task's dispatcher.
 */
public class CallbackAdapter implements UploadCallback {
    private final CallbackDispatcher dispatcher;

    public CallbackAdapter(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String result) {
        dispatcher.onSuccess(taskInfo, result);
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
        dispatcher.onFail(taskInfo, error);
    }
}
