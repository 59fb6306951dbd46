/*
 * Process-wide facade over an InfoEyesHost supplied by the app. initialize stores the instance,
 * and getInstance throws until that has happened. Most methods forward to the host and add a few
 * rules: log messages pass only when reportLogEnabled is set, device info is built once and
 * cached, and report and schedule notifications are moved onto the host's task runner through post
 * before being summarised.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoEyesCore {

    /**
     * Replaced whenever initialize runs again.
     */
    @Nullable
    private static InfoEyesCore instance;

    /**
     * Static, so it outlives re-initialization: the first DeviceInfo built stays in use even after
     * a new host is installed.
     */
    @Nullable
    private static DeviceInfo deviceInfo;

    private final InfoEyesHost host;

    public static InfoEyesCore getInstance() {
        InfoEyesCore infoEyes = instance;
        if (infoEyes == null) {
            throw new RuntimeException("call InfoEyesManager.initialize(context,delegate) in Application::onCreate first");
        }
        return infoEyes;
    }

    static void initialize(InfoEyesHost host) {
        instance = new InfoEyesCore(host);
    }

    private InfoEyesCore(InfoEyesHost host) {
        this.host = host;
    }

    public long getServerTime() {
        return this.host.getServerTime();
    }

    public byte[] encrypt(String data, String key, String salt) {
        return this.host.encryptPayload(data, key, salt);
    }

    public String encode(String params, String pid, String uuid) {
        return this.host.encodeParams(params, pid, uuid);
    }

    public String getBuvid() {
        return this.host.getBuvid();
    }

    @NonNull
    public InfoEyesConfig getConfig() {
        return this.host.getConfig();
    }

    public String getSessionId() {
        return this.host.getSessionId();
    }

    /**
     * Built lazily from host values on the first call. Later calls return the cached stats line,
     * so changes in channel or device id after that are not seen.
     */
    public String getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(
                this.host.getTimestamp(),
                this.host.getPid(),
                this.host.getChannel(),
                this.host.getDeviceId(),
                this.host.getModel()
            );
        }
        return deviceInfo.getStatsLine();
    }

    public boolean isEnabled() {
        return this.host.isEnabled();
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    /**
     * All posting goes through the host; the delay is in milliseconds, and post uses 0.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        this.host.postDelayed(task, delayMillis);
    }

    public void reportLog(int msgId, @Nullable String message) {
        if (this.getConfig().reportLogEnabled) {
            this.host.logMessage(msgId, message);
        }
    }

    public void recordExtras(@NonNull Map<String, String> extras) {
        this.host.putExtras(extras);
    }

    /**
     * Runs later on the host's runner, so the result's event list is read at that time, and a null
     * or empty list sends nothing. Events are counted per id, and the byte count is added under
     * __Content-Length__. Ids a, a, b with 512 bytes give {a=2, b=1, __Content-Length__=512},
     * passed on with the status code.
     */
    public void onEventsReport(final SendResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (result.getEvents() == null || result.getEvents().size() == 0) {
                    return;
                }
                Map<String, Integer> reports = new HashMap<>(result.getEvents().size()/2 + 1);
                for (InfoEyesEvent event: result.getEvents()) {
                    String eventId = event.getEventId();
                    Integer count = reports.get(eventId);
                    reports.put(eventId, count == null ? 1: count + 1);
                }
                reports.put("__Content-Length__", result.getBytesSent());
                int code = result.getStatusCode();
                host.reportEvents(code, reports);
            }
        });
    }

    /**
     * Reduces the list to its distinct event ids in a set, so a repeated id is passed once, in the
     * set's iteration order. A null list is ignored before anything is posted.
     */
    public void onEventsSchedule(final List<InfoEyesEvent> events) {
        if (events == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Set<String> eventNames = new HashSet<>();
                for (InfoEyesEvent event: events) {
                    eventNames.add(event.getEventId());
                }
                String[] array = new String[eventNames.size()];
                array = eventNames.toArray(array);
                host.scheduleEvents(array);
            }
        });
    }

    /**
     * Single-event form; a null event is ignored.
     */
    public void onEventsSchedule(final InfoEyesEvent event) {
        if (event == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                host.scheduleEvents(event.getEventId());
            }
        });
    }

    /**
     * Everything the library needs from the app: configuration, identity values, encryption and
     * parameter-encoding hooks, report and log sinks, and a runner for delayed tasks.
     */
    public interface InfoEyesHost {

        boolean isEnabled();
        InfoEyesConfig getConfig();
        String getChannel();
        String getModel();
        int getPid();
        String getSessionId();
        String getDeviceId();
        String getBuvid();
        long getServerTime();
        long getTimestamp();
        void putExtras(@NonNull Map<String, String> extras);

        void logMessage(int msgId, @Nullable String message);
        void reportEvents(int errorCode, Map<String, Integer> eventIds);
        void scheduleEvents(String... eventIds);

        byte[] encryptPayload(String data, String key, String salt);
        String encodeParams(String params, String pid, String uuid);

        void postDelayed(Runnable task, long delay);
    }
}
