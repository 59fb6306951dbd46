/*
 * Adapts Retrofit's Callback into an onSuccess/onError pair. onResponse sends 2xx responses to
 * onSuccess after recording whether they were cache hits, and wraps every other response in an
 * HttpException that goes through onFailure. onFailure logs, toasts on code 412, then calls
 * onError. Both entry points first check isCancel, so a subclass that overrides it suppresses both
 * callbacks.
 */
package com.bilibili.okretro;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;
import com.bilibili.base.BiliContext;
import com.bilibili.droid.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public abstract class BiliApiCallback<T> implements Callback<T> {
    /**
     * Updated only on a successful response; a failure leaves the previous value in place.
     */
    private boolean fromCache;

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Returns {@code true} if the callback has been
     * cancelled and the response should be discarded.
     */
    public boolean isCancel() {
        // The base returns false, so every response and failure is delivered.
        return false;
    }

    /**
     * Called when the requested operation has succeeded.
     *
     * @param result response
     */
    public abstract void onSuccess(T result);

    /**
     * Called when the requested operation has failed.
     *
     * @param t error
     */
    public abstract void onError(Throwable t);

    @Override
    public void onFailure(@Nullable Call<T> call, Throwable t) {
        if (isCancel()) return;

        try {
            if (call != null) {
                // Stays 0 when the throwable is neither an HttpException nor a BiliApiException.
                int code = 0;
                if (t instanceof HttpException) {
                    code = ((HttpException) t).code();
                }
                if (t instanceof BiliApiException) {
                    code = ((BiliApiException) t).mCode;
                }
                BLog.w("onFailure", "code=" + code + "  url=" + call.request().url() + " message=" + t.getMessage());
                if (412 == code) { //Precondition Failed
                    ToastHelper.showToastShort(BiliContext.application(), "请求异常 code:" + code);
                }
            } else {
                // Without a call there is no URL to report, so only the throwable is logged.
                BLog.i("onFailure", "", t);
            }
        } catch (Exception e) {
            BLog.e("onFailure", "exception", t);
        }
        onError(t);
    }

    @Override
    public void onResponse(@Nullable Call<T> call, Response<T> response) {
        if (isCancel()) return;

        if (response.isSuccessful()) {
            // True only when the header's value equals its own name exactly; a missing header
            // gives null and so false.
            fromCache = "Bili-Cache-Hit".equals(response.headers().get("Bili-Cache-Hit"));
            onSuccess(response.body());
            return;
        }

        // A non-2xx response, for example a 412, takes the failure path, so it gets the log, the
        // toast and onError.
        HttpException exception = new HttpException(response);
        onFailure(call, exception);
    }
}
