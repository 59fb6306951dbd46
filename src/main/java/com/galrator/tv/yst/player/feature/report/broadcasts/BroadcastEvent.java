/*
 * Base for one-shot broadcasts: a subclass decides in canSend() whether to send and builds the
 * Intent in createIntent(), and send() passes that Intent to the application context only when
 * canSend() returns true.
 */
package com.galrator.tv.yst.player.feature.report.broadcasts;

import android.content.Intent;

import com.bilibili.lib.foundation.FoundationAlias;

import org.jetbrains.annotations.Nullable;

/**
 * 一个广播事件
 */
public abstract class BroadcastEvent {

    protected Planet source;

    public abstract boolean canSend();

    public abstract Intent createIntent();

    public Planet getSource() {
        // A null source reads as MERCURY, so getSource() never returns null, even after
        // setSource(null).
        return source != null ? source : Planet.MERCURY;
    }

    public void send() {
        if (canSend())
            FoundationAlias.getFapp().sendBroadcast(createIntent());
    }

    /**
     * 事件派发源头
     */
    public enum Planet {
        /**水星*/
        MERCURY,
        /**金星*/
        VENUS,
        /**地球*/
        EARTH,
        /**火星*/
        MARS,
        /**木星*/
        JUPITER,
        /**土星*/
        SATURN
    }

    public void setSource(@Nullable Planet source) {
        this.source = source;
    }
}
