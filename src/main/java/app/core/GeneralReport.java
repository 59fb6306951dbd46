package app.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One general (tracker, H5 or custom) event for the neuron reporter. The map is stored as passed.
 */
public final class GeneralReport {
    /**
     * The log id that the overloads without one use, as Neurons.report does.
     */
    public static final String DEFAULT_LOG_ID = "001538";

    public final boolean realtime;
    public final int eventCategory;
    @NonNull
    public final String logId;
    @NonNull
    public final String eventId;
    @NonNull
    public final Map<String, String> extras;
    public final int pageType;

    public GeneralReport(boolean realtime, int eventCategory, @NonNull String logId, @NonNull String eventId,
                         @NonNull Map<String, String> extras, int pageType) {
        this.realtime = realtime;
        this.eventCategory = eventCategory;
        this.logId = logId;
        this.eventId = eventId;
        this.extras = extras;
        this.pageType = pageType;
    }

    public GeneralReport(boolean realtime, int eventCategory, @NonNull String eventId,
                         @NonNull Map<String, String> extras, int pageType) {
        this(realtime, eventCategory, DEFAULT_LOG_ID, eventId, extras, pageType);
    }
}
