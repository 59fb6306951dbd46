package app.core;

import com.common.bili.upload.UploadTaskInfo;

/**
 * Receives an upload task's events by number (as {@link AbstractUploadStep} sends them: 1 started,
 * 2 paused, 3 resumed, 4 canceled, 11 success, 12 to 15 the failures).
 */
public interface UploadStateListener {
    void onStateChanged(int state, UploadTaskInfo task);
}
