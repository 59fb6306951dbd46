/*
 * Holds events in a pending list until batches are taken. It then feeds all of them into a
 * BatchEventCollector, returns whatever payloads that builds, and resets both. EventSender creates
 * one per dispatch and calls addAll, then takeBatches once.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.v2.BatchEventCollector;

import java.util.ArrayList;
import java.util.List;

class EventAggregator implements EventCollector {

    // 临时存放当前时刻的所有事件
    private List<InfoEyesEvent> pending = new ArrayList<>();

    // 事件收集策略
    private EventCollector collector;

    EventAggregator() {
        boolean testing = InfoEyesManager.getInstance().isTesting();
        boolean config = InfoEyesCore.getInstance().getConfig().aggregatorEnabled;
        collector = new BatchEventCollector();
    }

    @Override
    public void add(@Nullable InfoEyesEvent event) {
        if (event == null) {
            return;
        }
        pending.add(event);
    }

    /**
     * Never returns null: a null from the collector becomes an empty list, which EventSender
     * reports as code -3. The reset afterwards empties pending, so each event reaches the
     * collector once.
     */
    @Override
    public List<EventPayload> takeBatches() {
        for (InfoEyesEvent event: pending) {
            collector.add(event);
        }
        List<EventPayload> result = new ArrayList<>();
        List<EventPayload> list = collector.takeBatches();
        if (list != null) {
            result.addAll(list);
        }
        reset();
        return result;
    }

    public void addAll(@Nullable List<InfoEyesEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        pending.addAll(events);
    }


    @Override
    public void reset() {
        collector.reset();
        pending.clear();
    }
}
