// Stand-in for the DNS-over-HTTP library: it keeps the hosts the app names for it and asks the app's
// manager whether HTTP DNS is on. Resolving over HTTP is not rebuilt (the DNS servers it would ask
// can't be reached here), so hosts resolve through the system resolver. The gRPC client may be
// handed one (the app hands none).
package com.bilibili.lib.httpdns;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpDNS {
    private static volatile HttpDNS instance;

    @Nullable
    private final Params params;
    private final List<String> hosts = new CopyOnWriteArrayList<>();

    protected HttpDNS() {
        this(null);
    }

    private HttpDNS(@Nullable Params params) {
        this.params = params;
        if (params != null && params.hosts != null) addHosts(Arrays.asList(params.hosts));
    }

    public static void initialize(Params params) {
        instance = new HttpDNS(params);
    }

    @Nullable
    public static HttpDNS getInstance() {
        return instance;
    }

    public boolean isHttpDNSEnabled() {
        return params != null && params.manager != null && params.manager.isHttpDNSEnabled();
    }

    public List<String> getHosts() {
        return new ArrayList<>(hosts);
    }

    public void addHosts(List<String> more) {
        for (String host : more) {
            if (host != null && !hosts.contains(host)) hosts.add(host);
        }
    }

    /** Resolving ahead is left to the system resolver here; the domains are only kept. */
    public void prefetch(String[] domains) {
        addHosts(Arrays.asList(domains));
    }
}
