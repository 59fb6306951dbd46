package app.core;

import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the steps of a laser task (arrival, upload results) as neuron events.
 */
public final class LaserEventTracker {
    private static final String EVENT_ID = "ott.laser.event";

    private LaserEventTracker() {
    }

    public static void reportEvent(int reportMode, String taskId, int subType, int status, @Nullable Map<String, String> extra) {
        Map<String, String> map = new HashMap<>();
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("report_mode", String.valueOf(reportMode));
        map.put("task_id", String.valueOf(taskId));
        map.put("sub_type", String.valueOf(subType));
        map.put("status", String.valueOf(status));
        Neurons.trackT(false, EVENT_ID, map, 1);
    }

    public static void track(LaserEventInfo info) {
        Map<String, String> extra = new HashMap<>();
        extra.put("reason", String.valueOf(info.reason));
        extra.put("md5", String.valueOf(info.md5));
        if (info.uploaderErrorCode != null) {
            extra.put("uploader_error", String.valueOf(info.uploaderErrorCode));
        }
        reportEvent(info.reportMode, info.taskId, info.subType, info.errCode, extra);
    }

    /**
     * One upload result: the task, the error code (with the uploader's own code when it failed),
     * the reason and the md5 of the file.
     */
    public static final class LaserEventInfo {
        public final int reportMode;
        public final int subType;
        public final int errCode;
        public final String taskId;
        public final String reason;
        public final String md5;
        @Nullable
        public final Integer uploaderErrorCode;

        public LaserEventInfo(int reportMode, int subType, int errCode, String taskId, String reason, String md5) {
            this(reportMode, subType, errCode, taskId, reason, md5, null);
        }

        public LaserEventInfo(int reportMode, int subType, int errCode, String taskId, String reason, String md5,
                              @Nullable Integer uploaderErrorCode) {
            this.reportMode = reportMode;
            this.subType = subType;
            this.errCode = errCode;
            this.taskId = taskId;
            this.reason = reason;
            this.md5 = md5;
            this.uploaderErrorCode = uploaderErrorCode;
        }
    }
}
