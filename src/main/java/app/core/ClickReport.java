package app.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One click event for the neuron reporter. The map is stored as passed, not copied.
 */
public final class ClickReport {
    public final boolean realtime;
    @NonNull
    public final String eventId;
    @NonNull
    public final Map<String, String> extras;
    public final int pageType;

    public ClickReport(boolean realtime, @NonNull String eventId, @NonNull Map<String, String> extras, int pageType) {
        this.realtime = realtime;
        this.eventId = eventId;
        this.extras = extras;
        this.pageType = pageType;
    }
}
