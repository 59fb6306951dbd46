/*
 * Daemon service whose only task is the shared AuthenDaemonTask, placed in a new list on each
 * getTasks call.
 */
package com.lanvezo.ott.service;

import java.util.ArrayList;
import java.util.List;

public class AuthenDaemonService extends DaemonService {
    public AuthenDaemonService() {
    }

    @Override
    public List<DaemonTask> getTasks() {
        List<DaemonTask> tasks = new ArrayList<>();
        tasks.add(AuthenDaemonTask.getInstance());
        return tasks;
    }
}
