/*
 * Singleton daemon task with a zero interval. Each run calls AuthenManager logout with the task's
 * params and a 30000 timeout, then runs a query every fifteenth run, starting with the first. Each
 * call catches and prints its own Throwable, so a failure in one does not skip the other call or
 * the counter increment.
 */
package com.lanvezo.ott.service;

import app.core.AuthenManager;
import app.core.LogUtil;

public class AuthenDaemonTask extends DaemonTask {
    public static AuthenDaemonTask instance;
    public int runCount = 0;

    public AuthenDaemonTask() {
    }

    public static AuthenDaemonTask getInstance() {
        if(instance == null) {
            instance = new AuthenDaemonTask();
        }

        return instance;
    }

    @Override
    public long getInterval() {
        return 0L;
    }

    @Override
    public void runTask() {
        LogUtil.log("AuthenTask", "runtime is " + this.runCount);

        try {
            AuthenManager.getInstance().logout(this.getParams(), 30000);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // the query only runs on every 15th pass
            if(this.runCount % 15 == 0) {
                // runCount starts at 0, so runs 0, 15 and 30 query, and run 1 does not.
                AuthenManager.getInstance().query(null, 30000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ++this.runCount;
    }
}
