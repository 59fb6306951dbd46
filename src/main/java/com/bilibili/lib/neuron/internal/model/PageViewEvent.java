package com.bilibili.lib.neuron.internal.model;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.storage.EventType;

import app.core.PageViewReport;

/**
 * A page shown (category PAGEVIEW), with where it came from, how it loaded
 * and how long it stayed.
 */
public class PageViewEvent extends NeuronEvent {
    @NonNull
    public final String eventIdFrom;
    public final int loadType;
    public final long duration;
    public final long start;
    public final long end;

    public PageViewEvent(@NonNull PageViewReport model) {
        super(model.realtime, "", model.eventId, EventType.PAGEVIEW_VALUE, model.pageType, model.extended);
        this.eventIdFrom = model.eventIdFrom;
        this.loadType = model.loadType;
        this.duration = model.duration;
        this.start = model.start;
        this.end = model.end;
    }
}
