/*
 * Process-wide hub between player screens and whatever drives playback. A screen calls attach with
 * its listener and immediately receives forwarder, which it keeps as its controller. Each
 * forwarder method passes the call on to the object in the public controller field and drops the
 * call while that field is null. Screens therefore hold one stable target, while the real
 * controller can be set or replaced at any time.
 */
package com.bilibili.bmmcarnival.api;

import android.view.Surface;

public class PlayerCallbackHub {
    public PlayerEventListener controller;
    public ControllerAttachListener binder;

    public static PlayerCallbackHub instance;
    public static PlayerCallbackHub getInstance() {
        if (instance == null) {
            synchronized (PlayerCallbackHub.class) {
                if (instance == null)
                    instance = new PlayerCallbackHub();
            }
        }
        return instance;
    }

    public void attach(ControllerAttachListener callback) {
        binder = callback;
        // The callback runs synchronously, so the screen has its controller before attach returns;
        // any earlier binder is overwritten.
        callback.onControllerReady(forwarder);
    }

    public PlayerEventListener forwarder = new PlayerEventListener() {

        public void onCreated() {
            if (controller != null)
                controller.onCreated();
        }

        public void onDestroyed() {
            if (controller != null)
                controller.onDestroyed();
        }

        public void setSurface(Surface surface) {
            if (controller != null)
                controller.setSurface(surface);
        }

        public void onSurfaceDestroyed() {
            if (controller != null)
                controller.onSurfaceDestroyed();
        }

        public void stop() {
            if (controller != null)
                controller.stop();
        }

        public void pause() {
            if (controller != null)
                controller.pause();
        }

        public void resume() {
            if (controller != null)
                controller.resume();
        }

        public void next() {
            if (controller != null)
                controller.next();
        }

        public void previous() {
            if (controller != null)
                controller.previous();
        }
    };
}
