// Stand-in for the DNS-over-HTTP library: one DNS-over-HTTP service.
package com.bilibili.lib.httpdns;

public interface DNSProvider {
    String getName();
}
