// Stand-in for the telemetry library's debug redirect: posts for a host go to another host, while a uuid is set.
package com.bilibili.lib.neuron.model.config;

import androidx.annotation.Nullable;

import java.util.Map;

public class RedirectConfig {
    @Nullable
    public String uuid;
    @Nullable
    public Map<String, String> hosts;

    @Nullable
    public String redirect(String authority) {
        return hosts == null ? null : hosts.get(authority);
    }
}
