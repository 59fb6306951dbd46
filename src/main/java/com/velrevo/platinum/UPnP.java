/*
 * Wraps a native session handle (cSelf) and runs its setup, start, stop, send and teardown on one
 * dedicated HandlerThread, so these run in the order they were posted. The constructor starts that
 * thread and posts init, which creates the native object and stores its handle. query is the
 * exception: it calls native code directly on the caller's thread and returns null until init has
 * stored a handle, or after release has cleared it. The native side receives a WeakReference to
 * this object and can hand data back through getbyteArrayFromNative, which forwards it to the
 * registered listener and returns the listener's reply.
 */
package com.velrevo.platinum;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import util.CastLog;

import java.lang.ref.WeakReference;

public class UPnP {
    public static final String TAG = "UPnP";

    static {
        // Loading in a static block makes the native methods resolvable before any instance is
        // built.
        System.loadLibrary("castnative");
    }

    /**
     * Native handle: 0 until init finishes on the handler thread and 0 again after release; query
     * relies on the 0 check.
     */
    public long cSelf;
    /**
     * Guards the send, start and stop calls; release also takes it first so it waits for any of
     * them in progress.
     */
    public Object mSendCommandLock = null;
    /**
     * Guards every read and write of cSelf by query, init and release.
     */
    public Object mGetCommandLock = null;
    public OnReceiveDataListener mOnReceiveDataListener;
    public Handler mHandler;
    public HandlerThread mHandlerThread;

    public UPnP(int type) {
        CastLog.info(TAG, "UPnP init");
        mSendCommandLock = new Object();
        mGetCommandLock = new Object();

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Posting init lets the constructor return at once, and the queue runs init before any
        // start, send, stop or destroy posted later.
        mHandler.post(() -> init(type));
    }

    private void release() {
        // Both locks are held, send lock first, so finalizing never overlaps a running command or
        // query, and query then sees cSelf as 0.
        synchronized (mSendCommandLock) {
            synchronized (mGetCommandLock) {
                _native_finalize(cSelf);
                cSelf = 0;
            }
            mHandlerThread.getLooper().quit();
        }
    }

    public native static long _init(Object v, int type);

    private void init(int type) {
        // A weak reference keeps the native side from pinning this object; once it is collected
        // the callback sees null and returns null.
        long handle = _init(new WeakReference(this), type);
        synchronized (mGetCommandLock) {
            cSelf = handle;
        }
    }

    public native static void _native_finalize(long cSelf);

    public native static int _sendbytearray(long cSelf, int cmd, String json);

    public native static int _start(long cSelf);

    public native static int _stop(long cSelf);

    private native byte[] _getbytearray(long cSelf, int cmd, String json);

    private void sendData(int cmd, String json) {
        synchronized (mSendCommandLock) {
            _sendbytearray(cSelf, cmd, json);
        }
    }

    private void startNative() {
        synchronized (mSendCommandLock) {
            _start(cSelf);
        }
    }

    private void stopNative() {
        synchronized (mSendCommandLock) {
            _stop(cSelf);
        }
    }

    public static byte[] getbyteArrayFromNative(Object ref, long cmd, long res1, long res2,
                                                long type, byte[] resEx) {
        // Returns the listener's bytes only when the object is alive, resEx is non-null and a
        // listener is set; every other case yields null.
        UPnP upnp = (UPnP) ((WeakReference) ref).get();
        if (upnp != null && resEx != null && null != upnp.mOnReceiveDataListener) {
            byte[] result = upnp.mOnReceiveDataListener.onReceiveData(cmd, resEx);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public void destroy() {
        mHandler.post(() -> {
            release();
        });
        // The stack trace is built here, so the log records which caller asked for destruction.
        CastLog.info(TAG, "UPnP destroy " + Log.getStackTraceString(new Throwable()));
    }

    public byte[] query(int cmd, String jsonstring) {
        synchronized (mGetCommandLock) {
            if (cSelf == 0) {
                return null;
            }
            byte[] resei = _getbytearray(cSelf, cmd, jsonstring);
            return resei;
        }
    }

    public void send(int cmd, String json) {
        // Runs on the handler thread after everything posted earlier, such as init and start.
        mHandler.post(() -> {
            sendData(cmd, json);
        });
    }

    public void setOnReceiveDataListener(OnReceiveDataListener listener) {
        this.mOnReceiveDataListener = listener;
    }

    public void start() {
        CastLog.info(TAG, "UPnP start");
        mHandler.post(() -> {
            startNative();
        });
    }

    public void stop() {
        CastLog.info(TAG, "UPnP stop");
        mHandler.post(() -> {
            stopNative();
        });
    }

    public interface OnReceiveDataListener {
        byte[] onReceiveData(long cmd, byte[] data);
    }
}
