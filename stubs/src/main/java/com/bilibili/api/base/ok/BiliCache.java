// Stand-in for the api library's BiliCache: an in-memory store of successful GET responses by URL, with a max age.
package com.bilibili.api.base.ok;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BiliCache {
    private static final class Entry {
        final Response head;
        final MediaType type;
        final byte[] body;
        final long expiresAt;

        Entry(Response head, MediaType type, byte[] body, long expiresAt) {
            this.head = head;
            this.type = type;
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /** Stores a response read into body, served until maxAgeMs has passed. */
    public synchronized void put(Response response, @Nullable MediaType type, byte[] body, long maxAgeMs) {
        String key = response.request().url().toString();
        entries.put(key, new Entry(response, type, body, System.currentTimeMillis() + maxAgeMs));
    }

    /** The stored response for the request's URL, or null when none is stored or it has expired. */
    @Nullable
    public synchronized Response get(Request request) {
        String key = request.url().toString();
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.head.newBuilder()
                .request(request)
                .header("Bili-Cache-Hit", "Bili-Cache-Hit")
                .body(ResponseBody.create(entry.type, entry.body))
                .build();
    }
}
