// Stand-in for the DNS-over-HTTP library's native resolver: `real` is the value the Cronet engine is told.
package com.bilibili.lib.httpdns.impl;

import com.bilibili.lib.httpdns.HttpDNS;

public class NativeHttpDns extends HttpDNS {
    public int real;
}
