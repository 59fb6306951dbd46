package com.bilibili.lib.neuron.internal.model;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.storage.EventType;

import app.core.PlayerReport;

/**
 * A play (category PLAYER), with the player's state.
 */
public class PlayerEvent extends NeuronEvent {
    @NonNull
    public final PlayerReport player;

    public PlayerEvent(@NonNull PlayerReport model) {
        super(model.realtime, "", model.eventId, EventType.PLAYER_VALUE, model.pageType, model.extra);
        this.player = model;
    }
}
