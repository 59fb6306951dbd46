package app.core;

import com.common.bili.upload.UploadTaskInfo;

/**
 * An upload's outcome and progress, as {@link DownloadTaskController} turns the task's events
 * into calls.
 */
public interface UploadListener {
    void onStart(UploadTaskInfo task);

    void onProgress(UploadTaskInfo task, float progress);

    /** Once a second while uploading: bytes a second since the start, and seconds left. */
    void onUploading(UploadTaskInfo task, long speed, long remainTime);

    void onPause(UploadTaskInfo task);

    void onResume(UploadTaskInfo task);

    void onCancel(UploadTaskInfo task);

    void onFailed(UploadTaskInfo task, int errorCode);

    void onSuccess(UploadTaskInfo task, String resultFile);
}
