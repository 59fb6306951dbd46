// Stand-in for the DNS-over-HTTP library: the app's choice among DNS providers and its on/off switch.
package com.bilibili.lib.httpdns;

import androidx.annotation.NonNull;

public interface DNSManager {
    void nextProvider();

    @NonNull
    DNSProvider getCurrentProvider();

    boolean isHttpDNSEnabled();
}
