/*
 * Chooses which stats events to upload, given the high-priority events already found. A non-empty
 * list below the configured maximum is topped up with normal events by EventUploadManager. A list
 * at or above the maximum is uploaded unchanged. A null or empty list falls back to selecting
 * normal events alone.
 */
package app.core;

import com.mitv.instantstats.persistence.base.StatsEvent;

import java.util.List;

/**
 * 筛选高优先级事件.
 * <p>
 * 如果存在高优先级事件, 会根据最大上传数量选取一定量的高优先级事件和普通事件
 * 如果不存在高优先级事件, 会按照等级选取普通事件
 */
final class HighLevelEventSelector implements ThrowingFunction {
    public UploadResult<List<StatsEvent>> selectEvents(List<StatsEvent> highLevelEvents) {
        if (highLevelEvents != null && !highLevelEvents.isEmpty()) {
            // The test is strictly less than, so a list exactly at the maximum is uploaded without
            // normal events.
            if (highLevelEvents.size() < EventUploadManager.config.getMaxUploadNun()) {
                EventLogger.log("exist high-level events which is less than " + EventUploadManager.config.getMaxUploadNun());
                return EventUploadManager.fillWithNormalEvents(highLevelEvents);
            } else {
                EventLogger.log("exist high-level events which is more than " + EventUploadManager.config.getMaxUploadNun());
                return UploadResult.of(highLevelEvents);
            }
        } else {
            EventLogger.log("since there is no high-level event, try to upload normal events when num-level matched or time-level matched.");
            return EventUploadManager.selectNormalEvents();
        }
    }

    @Override
    public Object apply(Object o) {
        // Raw cast: an argument that is not a List throws ClassCastException.
        return selectEvents((List) o);
    }
}
