// Stand-in for the DNS-over-HTTP library: hears how each lookup over HTTP went.
package com.bilibili.lib.httpdns;

import java.util.ArrayList;
import java.util.List;

public interface HttpDNSApiQualityReporter {
    void onEvent(Event event);

    class Event {
        public int httpCode;
        public Throwable throwable;
        public String httpDnsIp;
        public final List<DNSRecord> records = new ArrayList<>();
        public long timeCost;
    }
}
