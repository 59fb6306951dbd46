package com.common.bili.laser.internal;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The reply to a request to the log-upload (Laser) server: the response text, or the failure.
 */
public abstract class LaserCallback implements Callback {
    public abstract void onSuccess(@Nullable String response);

    public abstract void onError(@Nullable Throwable t);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            onSuccess(body == null ? null : body.string());
        }
    }
}
