/*
 * Keeps OkHttp cookies in memory only. A stored cookie is replaced when a new one has the same
 * name, domain, path, secure flag and host-only flag. Expired cookies are dropped lazily while
 * cookies are loaded for a request. Both jar methods are synchronized on the jar, so the map is
 * never used by two threads at once.
 */
package com.bilibili.lib.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieJar implements CookieJar {

    private HashMap<CookieKey, Cookie> cookies = new HashMap<>();

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookiesForUrl = new ArrayList<>();
        Iterator<Map.Entry<CookieKey, Cookie>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next().getValue();
            // Each entry is checked against the current time. An expired cookie is removed through
            // the iterator, which avoids a ConcurrentModificationException, and it is never
            // returned.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                iterator.remove();
            } else {
                if (cookie.matches(url)) {
                    cookiesForUrl.add(cookie);
                }
            }
        }
        return cookiesForUrl;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // An equal key replaces the earlier cookie, so the later response wins. Cookies that
            // are already expired are still stored and are only purged on the next load.
            CookieKey key = new CookieKey(cookie);
            this.cookies.put(key, cookie);
        }
    }

    /**
     * Wraps a cookie so that map identity ignores value and expiry. It uses only name, domain,
     * path, secure and host-only.
     */
    private static class CookieKey {

        private Cookie cookie;

        CookieKey(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CookieKey)) {
                return false;
            }
            CookieKey other = (CookieKey) o;
            return other.cookie.name().equals(cookie.name())
                    && other.cookie.domain().equals(cookie.domain())
                    && other.cookie.path().equals(cookie.path())
                    && other.cookie.secure() == cookie.secure()
                    && other.cookie.hostOnly() == cookie.hostOnly();
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = 31 * hash + cookie.name().hashCode();
            hash = 31 * hash + cookie.domain().hashCode();
            hash = 31 * hash + cookie.path().hashCode();
            // The flags are mapped to 0 or 1 to mix them into the hash, matching the fields that
            // equals compares.
            hash = 31 * hash + (cookie.secure() ? 0 : 1);
            hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }

}
