/*
 * Provides one lazily created, shared HTTP DNS quality reporter whose onEvent ignores every event.
 * The synchronized getInstance creates only one instance.
 */
package app.core;

import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter;

public class SingletonEventListener implements HttpDNSApiQualityReporter {

    private static SingletonEventListener ourInstance;

    public static synchronized SingletonEventListener getInstance() {
        if (null == ourInstance) {
            ourInstance = new SingletonEventListener();
        }
        return ourInstance;
    }

    @Override
    public void onEvent(HttpDNSApiQualityReporter.Event event) {

    }
}
