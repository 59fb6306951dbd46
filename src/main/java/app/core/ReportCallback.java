/*
 * Declares the callbacks a report flow uses around an OkHttp call, covering start, request, call,
 * message, response, result, error, stop and finish, plus a factory that returns callback
 * instances.
 */
package app.core;

import androidx.annotation.Nullable;

import okhttp3.Call;

public interface ReportCallback {

    void onResult(long value, int code, @Nullable String first, @Nullable String second, @Nullable String third, @Nullable Throwable error);

    void onStart();

    void onRequest(String first, String second, long value);

    void onMessage(String message);

    void onCall(Call call);

    void onStop();

    void finish();

    void onError(int code, @Nullable String message, @Nullable Throwable error);

    void onResponse(@Nullable byte[] body, @Nullable Throwable error);

    interface CallbackFactory {
        ReportCallback get();
    }
}
