// Stand-in for the legacy reporter's batching of events into request bodies: the wire format and the upload
// server are the telemetry service's; here every batch stays empty, so EventSender has nothing to post.
package com.bilibili.lib.infoeyes.v2;

import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.EventCollector;
import com.bilibili.lib.infoeyes.EventPayload;
import com.bilibili.lib.infoeyes.InfoEyesEvent;

import java.util.ArrayList;
import java.util.List;

public class BatchEventCollector implements EventCollector {
    @Override
    public void add(@Nullable InfoEyesEvent event) {
    }

    @Override
    public List<EventPayload> takeBatches() {
        return new ArrayList<>();
    }

    @Override
    public void reset() {
    }
}
