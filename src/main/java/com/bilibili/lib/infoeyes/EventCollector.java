/*
 * Contract for strategies that take events one at a time, hand back payload batches (possibly
 * null), and reset.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 事件收集器
 */
public interface EventCollector {

    void add(@Nullable InfoEyesEvent event);

    @Nullable
    List<EventPayload> takeBatches();

    void reset();
}
