package com.common.bili.laser.internal;

/**
 * The outcome of a log upload: the status code and the uploaded file's url, or the error.
 */
public interface LaserUposCallback {
    void onSuccess(int code, String url);

    void onFailed(int errorCode, String msg);
}
