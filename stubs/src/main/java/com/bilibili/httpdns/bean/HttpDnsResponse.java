// Stand-in for the DNS-over-HTTP library: a DNS-over-HTTP answer in its text form,
// "ip1;ip2[,ttl]", read into its addresses.
package com.bilibili.httpdns.bean;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsResponse {
    public final List<String> ips = new ArrayList<>();

    public static HttpDnsResponse parse(String body) {
        HttpDnsResponse response = new HttpDnsResponse();
        if (body == null) return response;
        String addresses = body.trim().split(",", 2)[0];
        for (String ip : addresses.split(";")) {
            if (!ip.trim().isEmpty()) response.ips.add(ip.trim());
        }
        return response;
    }
}
