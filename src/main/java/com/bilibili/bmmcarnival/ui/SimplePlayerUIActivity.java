/*
 * Minimal player screen that only owns a surface and keeps the controller informed about it. The
 * controller comes from PlayerCallbackHub, whose attach sets it synchronously, so the onCreated
 * call at the end of onCreate reaches it. Surface callbacks arrive only after the view is laid
 * out, by which time controller is already set.
 */
package com.bilibili.bmmcarnival.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.core.LayoutIds;
import app.core.ViewIds;

import com.bilibili.bmmcarnival.api.ControllerAttachListener;
import com.bilibili.bmmcarnival.api.PlayerCallbackHub;
import com.bilibili.bmmcarnival.api.PlayerEventListener;

public class SimplePlayerUIActivity extends Activity {
    public SurfaceView surfaceView;
    public Surface surface;

    public ControllerAttachListener controllerCallback;
    public PlayerEventListener controller;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.simpleLayout);
        surfaceView = (SurfaceView) findViewById(ViewIds.simpleSurfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                if (controller != null) {
                    controller.setSurface(surface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // A size or format change only refreshes the stored surface; the controller is not
                // told again.
                surface = holder.getSurface();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared before the controller is notified, so the field no longer refers to the
                // destroyed surface.
                surface = null;
                if (controller != null)
                    controller.onSurfaceDestroyed();
            }
        });

        controllerCallback = new ControllerAttachListener() {
            @Override
            public void onControllerReady(PlayerEventListener controller) {
                SimplePlayerUIActivity.this.controller = controller;
            }
        };
        PlayerCallbackHub.getInstance().attach(controllerCallback);


        if (controller != null)
            controller.onCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only destruction is forwarded here; unlike the full player screen, this screen sends no
        // stop on pause or back.
        if (controller != null)
            controller.onDestroyed();
    }
}
