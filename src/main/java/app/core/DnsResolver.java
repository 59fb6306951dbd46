/*
 * Resolves a hostname by running one new DnsLookupTask per call and passing that task's quality
 * event to an optional reporter, while holding a query map that each task can reach through the
 * resolver passed to it.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.httpdns.DNSRecord;
import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DnsResolver {

    private HashMap<String, DnsLookupTask> queryCache;

    public DnsResolver() {
        queryCache = new HashMap<>();
        new ConcurrentHashMap<>();
    }

    @WorkerThread
    @Nullable
    public DNSRecord resolve(String hostname, HttpDNSApiQualityReporter statsReporter)  {
        DnsLookupTask task = new DnsLookupTask(this, hostname);
        DNSRecord record = task.resolveViaTencent();

        HttpDNSApiQualityReporter.Event evt = task.getEvent();
        if (statsReporter != null)
            statsReporter.onEvent(evt);

        return record;
    }

    public HashMap<String, DnsLookupTask> getQueryCache() {
        return queryCache;
    }
}
