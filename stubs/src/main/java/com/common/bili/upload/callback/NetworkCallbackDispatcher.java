// Stand-in for the upload SDK's network listener fan-out over the task's live list.
package com.common.bili.upload.callback;

import com.common.bili.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class NetworkCallbackDispatcher implements UploadNetworkListener {
    private final List<UploadNetworkListener> listeners;

    public NetworkCallbackDispatcher(List<UploadNetworkListener> listeners) {
        this.listeners = listeners;
    }

    private List<UploadNetworkListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    @Override
    public void onPaused(UploadTask task) {
        for (UploadNetworkListener listener : snapshot()) {
            listener.onPaused(task);
        }
    }

    @Override
    public void onResumed(UploadTask task) {
        for (UploadNetworkListener listener : snapshot()) {
            listener.onResumed(task);
        }
    }

    @Override
    public void onFreeDataUsed(UploadTask task) {
        for (UploadNetworkListener listener : snapshot()) {
            listener.onFreeDataUsed(task);
        }
    }

    @Override
    public void onNonFreeNetwork(UploadTask task) {
        for (UploadNetworkListener listener : snapshot()) {
            listener.onNonFreeNetwork(task);
        }
    }
}
