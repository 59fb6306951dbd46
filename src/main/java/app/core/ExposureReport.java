/*
 * Holds one exposure event: its id, the exposed contents, extra string pairs, a priority and a
 * realtime flag. All fields are final and set once in the constructor. The list and map references
 * are stored as passed, so later changes to them by the caller show through.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.model.biz.ExposureContent;

import java.util.List;
import java.util.Map;

public final class ExposureReport {
    public final boolean realtime;
    @NonNull
    public final String eventId;
    @NonNull
    public final List<ExposureContent> exposures;
    @NonNull
    public final Map<String, String> extras;
    public final int priority;

    public ExposureReport(boolean realtime,
                          @NonNull String eventId,
                          @NonNull List<ExposureContent> exposures,
                          @NonNull Map<String, String> extras,
                          int priority) {
        this.realtime = realtime;
        this.eventId = eventId;
        this.exposures = exposures;
        this.extras = extras;
        this.priority = priority;
    }
}
