package com.bilibili.droid;

import android.app.Service;
import android.content.Intent;
import android.os.Process;

/**
 * A service that ends with the app: when the user removes the app's task, it stops and its process
 * is killed.
 */
public abstract class ExitKillService extends Service {
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        Process.killProcess(Process.myPid());
    }
}
