package com.bilibili.lib.neuron.internal.model;

import androidx.annotation.NonNull;

import app.core.GeneralReport;

import java.util.HashMap;
import java.util.Map;

/**
 * One event to report: its log id and event id, category and page type, whether it goes out at
 * once (force), and its params (a copy the runtime may add to). The producer stamps the sequence
 * number and time.
 */
public class NeuronEvent {
    public final boolean mForce;
    @NonNull
    public final String mLogId;
    @NonNull
    public final String mEventId;
    public final int mEventCategory;
    public final int mPageType;
    @NonNull
    public final Map<String, String> params;
    public long mSn;
    public long mCTime;

    protected NeuronEvent(boolean force, @NonNull String logId, @NonNull String eventId, int eventCategory, int pageType,
                          @NonNull Map<String, String> params) {
        this.mForce = force;
        this.mLogId = logId;
        this.mEventId = eventId;
        this.mEventCategory = eventCategory;
        this.mPageType = pageType;
        this.params = new HashMap<>(params);
    }

    public NeuronEvent(@NonNull GeneralReport model) {
        this(model.realtime, model.logId, model.eventId, model.eventCategory, model.pageType, model.extras);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(logId=" + mLogId + ", eventId=" + mEventId + ", force=" + mForce + ", params=" + params + ")";
    }
}
