package com.common.bili.laser.internal;

import androidx.annotation.Nullable;

/**
 * The reply to a request to the log-upload (Laser) server.
 */
public interface LaserCallback {
    void onSuccess(@Nullable String response);

    void onError(@Nullable Throwable t);
}
