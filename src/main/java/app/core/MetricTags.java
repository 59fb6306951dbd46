/*
 * Builds string tag maps for metrics: one describes an encode failure, the other a forced region
 * with a success or failure count. Each map also records the current process and thread names.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bilibili.base.BiliContext;

import java.util.HashMap;
import java.util.Map;

final class MetricTags {
    static Map<String, String> errorTags(@NonNull EncodeException exp) {
        Map<String, String> tags = new HashMap<>();
        tags.put("code", String.valueOf(exp.getCode()));
        String message = exp.getMessage();
        // A null message becomes an empty string, so every value in the map is non-null.
        tags.put("msg", message == null ? "" : message);
        tags.put("count", String.valueOf(exp.getCount()));
        tags.put("process", BiliContext.currentProcessName());
        tags.put("thread", Thread.currentThread().getName());
        return tags;
    }

    static Map<String, String> forceTags(int region, boolean success, int count) {
        Map<String, String> tags = new HashMap<>();
        tags.put("force", String.valueOf(region));
        // Only one of the success and failure keys is ever present. For example, forceTags(2,
        // false, 3) gives force=2 and failure=3, with no success key.
        if (success)
            tags.put("success", String.valueOf(count));
        else
            tags.put("failure", String.valueOf(count));
        tags.put("process", BiliContext.currentProcessName());
        tags.put("thread", Thread.currentThread().getName());
        return tags;
    }
}
