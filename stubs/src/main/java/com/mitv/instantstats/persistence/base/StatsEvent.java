// Stand-in for the Xiaomi instant-stats SDK's stored event (a row of its stats_event table).
package com.mitv.instantstats.persistence.base;

public class StatsEvent {
    public long id;
    public String category;
    public String dotName;
    /** The event's parameters as a JSON object. */
    public String params;
    public long appTs;
    /** 1 for an event that goes out first. */
    public int level;
}
