package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * One legacy report: its task (event) id, its fields in order, whether it goes out at once, and
 * the key that duplicates share (none by default).
 */
public class InfoEyesEvent {
    private final boolean force;
    @NonNull
    private final String eventId;
    @NonNull
    private final String[] fields;
    @Nullable
    private String uniqueKey;

    public InfoEyesEvent(boolean force, @NonNull String eventId, @NonNull String... fields) {
        this.force = force;
        this.eventId = eventId;
        this.fields = fields;
    }

    public boolean isForce() {
        return force;
    }

    @NonNull
    public String getEventId() {
        return eventId;
    }

    @NonNull
    public String[] getFields() {
        return fields;
    }

    @Nullable
    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(@Nullable String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public String toString() {
        return "InfoEyesEvent(" + eventId + ", " + Arrays.toString(fields) + ")";
    }
}
