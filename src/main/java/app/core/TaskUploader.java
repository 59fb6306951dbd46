package app.core;

import android.content.Context;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.callback.UploadCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The uploader that {@link UploaderFactory} makes: runs the task through its step chain (1
 * pre-upload, 2 init, 3 chunks, 4 complete), starting at the step the task info is at, and hands
 * the chain's outcome (as {@link DownloadTaskController} reads its events) to the added listeners.
 */
class TaskUploader implements Uploader {
    private final List<UploadCallback> listeners = new CopyOnWriteArrayList<>();
    private final AbstractUploadStep[] steps;

    TaskUploader(Context context, UploadTaskInfo info) {
        steps = new AbstractUploadStep[]{new UposPreuploadStep(context, info), new UposInitStep(context, info),
                new ChunkUploadTask(context, info), new UposCompleteStep(context, info)};
        for (int i = 1; i < steps.length; i++) {
            steps[i - 1].setNext(steps[i]);
        }
        DownloadTaskController controller = new DownloadTaskController();
        controller.setListener(new SimpleUploadListener() {
            @Override
            public void onFailed(UploadTaskInfo task, int errorCode) {
                for (UploadCallback l : listeners) {
                    l.onFail(task, errorCode);
                }
            }

            @Override
            public void onSuccess(UploadTaskInfo task, String resultFile) {
                for (UploadCallback l : listeners) {
                    l.onSuccess(task, resultFile);
                }
            }
        });
        steps[0].setListener(new ListenerAdapter(controller));
    }

    @Override
    public void addListener(UploadCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        steps[0].start();
    }

    private void stop(int status) {
        for (AbstractUploadStep step : steps) {
            step.cancel();
        }
        steps[0].changeStatus(status, 0);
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
