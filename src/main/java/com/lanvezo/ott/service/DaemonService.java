package com.lanvezo.ott.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.List;

/**
 * Runs its tasks on a background thread, one pass at each start and then one pass a minute while the service lives.
 */
public abstract class DaemonService extends Service {
    static final long PASS_INTERVAL_MS = 60_000L;

    private HandlerThread thread;
    private Handler handler;
    private List<DaemonTask> tasks;
    private final Runnable pass = new Runnable() {
        @Override
        public void run() {
            runPass();
            handler.postDelayed(this, PASS_INTERVAL_MS);
        }
    };

    public abstract List<DaemonTask> getTasks();

    @Override
    public void onCreate() {
        super.onCreate();
        tasks = getTasks();
        thread = new HandlerThread("DaemonService");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object params = intent == null ? null : intent.getExtras();
        for (DaemonTask task : tasks) {
            task.setParams(params);
        }
        handler.removeCallbacks(pass);
        handler.post(pass);
        return START_STICKY;
    }

    void runPass() {
        long now = SystemClock.elapsedRealtime();
        for (DaemonTask task : tasks) {
            if (task.lastRun == 0L || now - task.lastRun >= task.getInterval()) {
                task.lastRun = now;
                task.runTask();
            }
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pass);
        thread.quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
