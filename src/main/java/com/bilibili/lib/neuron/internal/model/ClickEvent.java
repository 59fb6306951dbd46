package com.bilibili.lib.neuron.internal.model;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.storage.EventType;

import app.core.ClickReport;

/**
 * A click (category CLICK; no log id of its own).
 */
public class ClickEvent extends NeuronEvent {
    public ClickEvent(@NonNull ClickReport model) {
        super(model.realtime, "", model.eventId, EventType.CLICK_VALUE, model.pageType, model.extras);
    }
}
