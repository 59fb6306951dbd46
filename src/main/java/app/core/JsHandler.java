package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import tv.danmaku.android.log.BLog;

/**
 * The handler of one JS bridge namespace: serves the methods it lists, posts its work to the main
 * thread and hands results back to the page it is attached to, until it is released.
 */
public abstract class JsHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private volatile JsBridgeHost host;
    private volatile boolean released;

    final void attach(@Nullable JsBridgeHost host) {
        this.host = host;
    }

    /** The page this handler is attached to; null before it is attached and once released. */
    @Nullable
    protected JsBridgeHost getSession() {
        return host;
    }

    @NonNull
    protected abstract String[] getSupportedMethods();

    @NonNull
    protected abstract String getLogTag();

    protected abstract void handleCall(@NonNull String method, @Nullable JSONObject data, @Nullable String callbackId);

    /** Calls of a done handler, and methods it doesn't list, are logged and dropped. */
    final void invoke(@NonNull String method, @Nullable JSONObject data, @Nullable String callbackId) {
        if (isDone()) {
            BLog.w(getLogTag(), "call after release: " + method);
            return;
        }
        for (String name : getSupportedMethods()) {
            if (name.equals(method)) {
                handleCall(method, data, callbackId);
                return;
            }
        }
        BLog.w(getLogTag(), "unsupported method: " + method);
    }

    public boolean isDone() {
        return released;
    }

    public final void release() {
        if (!released) {
            released = true;
            onRelease();
        }
        host = null;
    }

    protected void onRelease() {
    }

    protected void post(@NonNull Runnable action) {
        mainHandler.post(action);
    }

    protected void invokeCallback(@Nullable String callbackId, @Nullable JSONObject result) {
        JsBridgeHost h = host;
        if (h != null && callbackId != null && !isDone()) {
            h.callbackToJs(callbackId, result);
        }
    }

    protected void invokeNumericCallback(@Nullable Integer callbackId, @Nullable JSONObject result) {
        JsBridgeHost h = host;
        if (h != null && callbackId != null && !isDone()) {
            h.callbackToJs(callbackId, result);
        }
    }
}
