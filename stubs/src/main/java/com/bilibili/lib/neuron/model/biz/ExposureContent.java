// Stand-in for the telemetry library's exposure item: what was shown, in an exposure event.
package com.bilibili.lib.neuron.model.biz;

import java.util.Map;

public class ExposureContent {
    public String id;
    public Map<String, String> extras;
}
