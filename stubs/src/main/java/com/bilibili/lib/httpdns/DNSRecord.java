// Stand-in for the DNS-over-HTTP library: the addresses one provider gave for a host.
package com.bilibili.lib.httpdns;

import java.util.List;

public class DNSRecord {
    public String provider;
    public String host;
    public List<String> ips;
    public long ttl;
}
