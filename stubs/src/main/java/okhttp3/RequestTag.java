// Stand-in for the HTTP client fork's request tag: named values carried by a request (its tag()) for the
// listeners and interceptors that track it.
package okhttp3;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestTag {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private RequestTag() {
    }

    public static RequestTag obtain() {
        return new RequestTag();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public RequestTag put(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
