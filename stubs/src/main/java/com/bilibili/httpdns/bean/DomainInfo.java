// Stand-in for the DNS-over-HTTP library: a resolved host, where it was asked and its first address.
package com.bilibili.httpdns.bean;

public class DomainInfo {
    public String domain;
    public String url;
    public long beginTime;
    public String ip;
}
