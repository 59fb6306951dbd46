package app.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One page view for the neuron reporter: the page, where it was entered from, how it loaded and
 * how long it stayed (start and end are clock times). The map is stored as passed.
 */
public final class PageViewReport {
    public final boolean realtime;
    @NonNull
    public final String eventId;
    @NonNull
    public final String eventIdFrom;
    public final int loadType;
    public final long duration;
    @NonNull
    public final Map<String, String> extended;
    public final int pageType;
    public final long start;
    public final long end;

    public PageViewReport(boolean realtime, @NonNull String eventId, @NonNull String eventIdFrom, int loadType,
                          long duration, @NonNull Map<String, String> extended, int pageType, long start, long end) {
        this.realtime = realtime;
        this.eventId = eventId;
        this.eventIdFrom = eventIdFrom;
        this.loadType = loadType;
        this.duration = duration;
        this.extended = extended;
        this.pageType = pageType;
        this.start = start;
        this.end = end;
    }
}
