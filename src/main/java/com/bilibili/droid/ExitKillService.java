package com.bilibili.droid;

import android.app.Service;
import android.content.Intent;
import android.os.Process;

/**
 * A service that ends with the app: when the user removes the app's task, {@link #onKill()} runs,
 * then the service stops and its process is killed.
 */
public abstract class ExitKillService extends Service {
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            onKill();
        } catch (RuntimeException ignored) {
            // the process ends either way
        }
        stopSelf();
        Process.killProcess(Process.myPid());
    }

    /** Runs on the main thread just before the process is killed; releases what the service holds. */
    protected void onKill() {
    }
}
