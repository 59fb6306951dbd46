// Stand-in for the Xiaomi instant-stats SDK's event table access.
package com.mitv.instantstats.persistence.base;

import java.util.List;

public interface StatsDao {
    long insertEvent(StatsEvent event);

    List<StatsEvent> queryEvents(int limit);

    void deleteEvents(List<StatsEvent> events);
}
