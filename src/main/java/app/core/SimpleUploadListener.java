package app.core;

import com.common.bili.upload.UploadTaskInfo;

/**
 * An {@link UploadListener} that ignores every call; override the ones wanted.
 */
public class SimpleUploadListener implements UploadListener {
    @Override
    public void onStart(UploadTaskInfo task) {
    }

    @Override
    public void onProgress(UploadTaskInfo task, float progress) {
    }

    @Override
    public void onUploading(UploadTaskInfo task, long speed, long remainTime) {
    }

    @Override
    public void onPause(UploadTaskInfo task) {
    }

    @Override
    public void onResume(UploadTaskInfo task) {
    }

    @Override
    public void onCancel(UploadTaskInfo task) {
    }

    @Override
    public void onFailed(UploadTaskInfo task, int errorCode) {
    }

    @Override
    public void onSuccess(UploadTaskInfo task, String resultFile) {
    }
}
