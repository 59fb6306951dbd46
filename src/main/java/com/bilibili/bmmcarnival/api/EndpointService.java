/*
 * Bound service that returns a new, empty binder on each bind and asks the system to restart it
 * after it is killed. On destroy it tears down the session it holds: the session's handler is
 * released and its listener references are cleared, but only while the active flag is set.
 */
package com.bilibili.bmmcarnival.api;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.core.CommandListeners;
import app.core.RedirectRule;

public class EndpointService extends Service {
    public boolean active = false;
    public CommandListeners session;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Guarded by active, so a second call does nothing. active is cleared even when no session is
     * present.
     */
    private synchronized void releaseSession() {
        if (!active)
            return;

        CommandListeners session = this.session;
        if (session != null) {
            RedirectRule handler = session.handler;
            if (handler != null) {
                handler.release();
                session.handler = null;
            }
            session.standardListener = null;
            session.customListener = null;
            this.session = null;
        }
        active = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        releaseSession();
    }

    public class LocalBinder extends Binder {
    }
}
