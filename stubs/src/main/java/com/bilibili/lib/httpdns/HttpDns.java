// Stand-in for the DNS-over-HTTP library's resolver handle that the gRPC client may be given (the app gives none).
package com.bilibili.lib.httpdns;

public abstract class HttpDns {
}
