package com.bilibili.lib.infoeyes;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * The legacy reporter's entry point. The upload to the telemetry servers is not built here (a
 * stand-in, like the other telemetry SDKs): reports become events that the host hears of
 * (scheduleEvents) and that are kept, newest last, for the app's own checks; the oldest go past
 * 500.
 */
public final class InfoEyesManager {
    private static final int MAX_KEPT = 500;
    private static final InfoEyesManager INSTANCE = new InfoEyesManager();

    private final List<InfoEyesEvent> events = new ArrayList<>();

    private InfoEyesManager() {
    }

    public static InfoEyesManager getInstance() {
        return INSTANCE;
    }

    public static void initialize(@NonNull Context context, @NonNull InfoEyesCore.InfoEyesHost host) {
        InfoEyesCore.initialize(host);
    }

    public boolean isTesting() {
        return InfoEyesCore.getInstance().getConfig().testing;
    }

    public void report(boolean force, String taskId, String... fields) {
        InfoEyesCore core = InfoEyesCore.getInstance();
        if (!core.isEnabled()) {
            return;
        }
        InfoEyesEvent event = new InfoEyesEvent(force, taskId, fields);
        BLog.v("InfoEyes", "report " + event);
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_KEPT) events.remove(0);
        }
        core.onEventsSchedule(event);
    }

    /**
     * The events kept so far, oldest first.
     */
    public List<InfoEyesEvent> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
