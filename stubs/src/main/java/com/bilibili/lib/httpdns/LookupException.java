// Stand-in for the DNS-over-HTTP library: an address that could not be read from a lookup.
package com.bilibili.lib.httpdns;

public class LookupException extends Exception {
    public LookupException(Throwable cause) {
        super(cause);
    }
}
