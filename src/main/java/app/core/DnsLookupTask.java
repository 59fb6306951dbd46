/*
 * Resolves one host name through an HTTP DNS query on a background thread. The task runs
 * lookupIps, which builds a query URL, stores it in currentUrl and hands off to fetchWithRetry;
 * the second resolve method follows the same path with query type 1 and wraps the IPs in a
 * DNSRecord. Each attempt writes its HTTP code and error into the shared quality event that
 * getEvent exposes. When the task ends, onPostExecute removes the host from the resolver's query
 * cache whatever the outcome.
 */
package app.core;

import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.bilibili.httpdns.bean.DomainInfo;
import com.bilibili.httpdns.bean.HttpDnsResponse;
import com.bilibili.lib.httpdns.DNSRecord;
import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DnsLookupTask extends AsyncTask<Void, Void, String> {
    private String host;
    private DnsResolver owner;
    private HttpDNSApiQualityReporter.Event mEvent; //需要上报的event信息
    /**
     * fetchWithRetry takes no URL argument and reads this field, so callers must assign it first.
     */
    private URL currentUrl;

    public DnsLookupTask(DnsResolver dnsResolver, String host) {
        this.owner = dnsResolver;
        this.host = host;
        mEvent = new HttpDNSApiQualityReporter.Event();
    }

    // Up to three attempts, sleeping a second after each failed one.
    @Nullable
    private HttpDnsResponse fetchWithRetry(int type) throws InterruptedException {
        // Held outside the loop so that the finally block, which runs after every attempt
        // including the one that returns, can disconnect and close them.
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        for (int i = 0; i < 3; i++) {
            try {
                urlConnection = openConnection(currentUrl);
                int responseCode = urlConnection.getResponseCode();
                // A non-200 status counts as a failed attempt: it is recorded in the event and the
                // loop retries, so three such responses end in null.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    mEvent.httpCode = responseCode;
                    mEvent.throwable = new Exception("http status code " + responseCode);
                    Thread.sleep(1000);
                    continue;
                }
                mEvent.httpCode = responseCode;
                // Clearing throwable on success keeps the event from still reporting an earlier
                // attempt's failure.
                mEvent.throwable = null;
                inputStream = urlConnection.getInputStream();

                // The return sits inside try, so finally still disconnects and closes the stream
                // before the parsed response reaches the caller.
                return HttpDnsResponse.parse(HttpDnsUtils.readResponse(inputStream, type, mEvent));
            } catch (IOException e) {
                // -1 marks a transport failure that has no HTTP status, keeping it apart from real
                // response codes.
                mEvent.httpCode = -1;
                mEvent.throwable = e;
                e.printStackTrace();
                Thread.sleep(1000);
            }finally {
                disconnect(urlConnection);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public void disconnect(HttpURLConnection urlConnection) {
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The host is returned whether or not IPs were found, so onPostExecute can always clear
        // its cache entry.
        List<String> list = lookupIps();
        //make a result
        if(list != null && list.size() > 0){
            DomainInfo info = new DomainInfo();
            info.domain = host;
            if(currentUrl != null){
                info.url = currentUrl.toString();
            }
            info.beginTime = System.currentTimeMillis();
            info.ip = list.get(0);
        }
        return host;
    }

    @Nullable
    public DNSRecord resolveViaTencent() {
        long start = SystemClock.elapsedRealtime();
        // Set before the request so the report names the server even when the lookup fails.
        mEvent.httpDnsIp = "119.29.29.29";

        DNSRecord record = new DNSRecord();
        record.provider = "tencent";
        record.host = host;
        try {
            String tencentUrl = HttpDnsUtils.buildQueryUrl(host, 1);
            currentUrl = new URL(tencentUrl);
            HttpDnsResponse tencentRes = fetchWithRetry(1);
            if (tencentRes == null) {
                return null;
            }
            record.ips = tencentRes.ips;
            // The TTL is fixed at 300 rather than taken from the response.
            record.ttl = 300;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that Thread.sleep cleared, so callers further up can
            // still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        } finally {
            // In finally so the record and elapsed time are reported on every path, including the
            // null returns; a failed record is added without ips.
            mEvent.records.add(record);
            mEvent.timeCost = SystemClock.elapsedRealtime() - start;
        }
        return record;
    }

    public HttpDNSApiQualityReporter.Event getEvent() {
        return mEvent;
    }

    @Nullable
    public List<String> lookupIps() {

        String url = HttpDnsUtils.buildQueryUrl(host, 0);
        try {
            currentUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpDnsResponse httpDNSRes = fetchWithRetry(0);

            // null here means all three attempts failed.
            return httpDNSRes != null ? httpDNSRes.ips : null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String hostname) {
        // Runs on the main thread after doInBackground and frees the host's query-cache entry once
        // the lookup is over.
        owner.getQueryCache().remove(hostname);
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Each attempt can spend 6 s connecting and 6 s reading, plus the 1 s sleep, so three
        // failing attempts take about 3 × 13 = 39 s.
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        // Redirects are not followed, so a 3xx reply counts as a non-200 failure and is retried.
        conn.setInstanceFollowRedirects(false);
        conn.setDoInput(true);
        conn.setDoOutput(false);
        return conn;
    }
}
