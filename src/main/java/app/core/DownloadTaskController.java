/*
 * Turns upload state codes into UploadListener calls and, while an upload runs, reports progress,
 * speed and remaining time once per second. State 1 records the starting byte count and time,
 * stores the task and starts a repeating CountDownTimer. States 2, 4, 11 and 12 to 15 cancel that
 * timer. setListener replaces the listener, and a built-in default stands in when null is given.
 */
package app.core;

import android.os.CountDownTimer;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.utils.UploadLog;

public class DownloadTaskController implements UploadStateListener {

    private final UploadListener defaultListener = new SimpleUploadListener() {
        @Override
        public void onStart(UploadTaskInfo task) {
            super.onStart(task);
        }
    };

    private long startTime;

    private long startBytes;

    private UploadTaskInfo currentTask;

    private CountDownTimer countDownTimer;

    private UploadListener listener = defaultListener;

    @Override
    public void onStateChanged(int state, UploadTaskInfo task) {
        UploadLog.info(UploadStateNames.nameOf(state));

        switch (state) {
            case 1: {
                listener.onStart(task);
                // record upload start time and position
                startBytes = task.getUploadedBytes();
                startTime = System.currentTimeMillis();
                currentTask = task;
                // A timer left from an earlier start is cancelled first, so only one timer keeps
                // ticking.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                final UploadTaskInfo task2 = task;
                // A total time of Long.MAX_VALUE with a 1000 ms interval makes the timer tick
                // every second until it is cancelled.
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override public void onTick(long millisUntilFinished) {

                        // progress
                        float progress = task2.getProgress();
                        listener.onProgress(task2, progress);
                        UploadLog.debug(UploadStateNames.nameOf(5) + " progress: " + progress);

                        // speed and remain time
                        long bytesUploaded = currentTask.getUploadedBytes() - startBytes;
                        // Whole seconds since the start. During the first second this is 0, so
                        // speed is 0 and remainTime is Long.MAX_VALUE.
                        long timeSpent = (System.currentTimeMillis() - startTime)/1000;
                        long speed = timeSpent == 0 ? 0 : bytesUploaded / timeSpent;
                        // For example, 2,000,000 bytes sent in 4 s gives 500,000 bytes per second,
                        // and 10,000,000 bytes still to send then gives 20 s.
                        long remainTime = speed == 0 ? Long.MAX_VALUE : (currentTask.getFileLength() - currentTask.getUploadedBytes()) / speed;
                        UploadLog.debug(UploadStateNames.nameOf(6) + " speed: " + speed + ", remainTime: " + remainTime);
                        listener.onUploading(currentTask, speed, remainTime);
                    }

                    @Override public void onFinish() {

                    }
                }.start();
                break;
            }
            case 3: {
                listener.onResume(task);
                break;
            }
            case 2: {
                listener.onPause(task);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            }
            case 4: {
                listener.onCancel(task);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            }
            // All four states report failure, passing the task's upload error.
            case 12:
            case 13:
            case 14:
            case 15: {
                listener.onFailed(task, task.getUploadError());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            }
            case 11: {
                listener.onSuccess(task, UrlUtils.decode(task.getKey()));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            }
            default:
                break;
        }
    }

    public void setListener(UploadListener listener) {
        // A null argument restores the default listener, so the callbacks above always have a
        // listener to call.
        this.listener = listener == null ? defaultListener : listener;
    }

}
