package app.core;

import com.common.bili.upload.callback.UploadCallback;

/**
 * Carries out one upload task; the outcome goes to the added listeners.
 */
public interface Uploader {
    void addListener(UploadCallback listener);

    void start();

    void pause();

    void cancel();
}
