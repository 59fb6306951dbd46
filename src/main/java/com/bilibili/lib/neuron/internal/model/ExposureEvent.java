package com.bilibili.lib.neuron.internal.model;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.storage.EventType;

import app.core.ExposureReport;

import com.bilibili.lib.neuron.model.biz.ExposureContent;

import java.util.List;

/**
 * What was shown (category EXPOSURE), with its exposure items.
 */
public class ExposureEvent extends NeuronEvent {
    @NonNull
    public final List<ExposureContent> exposures;

    public ExposureEvent(@NonNull ExposureReport model) {
        super(model.realtime, "", model.eventId, EventType.EXPOSURE_VALUE, model.priority, model.extras);
        this.exposures = model.exposures;
    }
}
