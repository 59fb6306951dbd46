// Stand-in for the interactive-overlay engine's package runner: it keeps the package it was asked to run and the
// app's handlers, but runs no script, so messages get an empty answer. Valid until released.
package com.bilibili.cron;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ChronosPackageRunner {
    public interface FrameCallback {
        void onFrame();
    }

    public interface MessageHandledCallback {
        void onComplete(@Nullable byte[] reply);
    }

    public interface MessageHandler {
        void handleMessage(byte[] message, MessageHandledCallback callback);
    }

    private final Map<String, Surface> inputSurfaces = new HashMap<>();
    private ChronosPackage currentPackage;
    private FrameCallback frameCallback;
    private MessageHandler messageHandler;
    private String[] resourceSearchPath;
    private boolean released;

    public ChronosPackage getCurrentPackage() { return currentPackage; }
    public FrameCallback getFrameCallback() { return frameCallback; }
    public void setFrameCallback(FrameCallback callback) { frameCallback = callback; }
    public MessageHandler getMessageHandler() { return messageHandler; }
    public void setMessageHandler(MessageHandler handler) { messageHandler = handler; }
    public String[] getResourceSearchPath() { return resourceSearchPath; }
    public void setResourceSearchPath(String[] path) { resourceSearchPath = path; }

    public boolean isValid() {
        return !released;
    }

    public void release() {
        released = true;
        for (Surface surface : inputSurfaces.values()) surface.release();
        inputSurfaces.clear();
    }

    public Surface createInputSurface(String key, int width, int height) {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        Surface surface = new Surface(texture);
        inputSurfaces.put(key, surface);
        return surface;
    }

    public void destroyInputSurface(String key) {
        Surface surface = inputSurfaces.remove(key);
        if (surface != null) surface.release();
    }

    @Nullable
    public Surface getInputSurface(String key) {
        return inputSurfaces.get(key);
    }

    public boolean runPackage(@Nullable ChronosPackage chronosPackage, @Nullable String polyfillScript) {
        if (released || chronosPackage == null) return false;
        currentPackage = chronosPackage;
        return true;
    }

    public byte[] sendMessageSync(byte[] message) {
        return new byte[0];
    }

    public byte[] sendMessageSync(byte[] message, float timeoutSeconds) {
        return new byte[0];
    }

    public void sendMessageAsync(byte[] message, @Nullable MessageHandledCallback callback) {
        if (callback != null) callback.onComplete(new byte[0]);
    }

    @Nullable
    public Bitmap snapshot() {
        return null;
    }
}
