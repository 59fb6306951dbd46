package app.core;

import com.bilibili.lib.httpdns.HttpDNSApiQualityReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The DNS-over-HTTP query: "GET /d?dn=HOST" on the service's address, answered in the text form
 * "ip1;ip2[,ttl]" (type 1 asks for the ttl too). -Dstubserver.http=HOST:PORT points the query at
 * the servers' stand-in on this machine.
 */
final class HttpDnsUtils {
    private static final String SERVICE_ADDRESS = "119.29.29.29";

    private HttpDnsUtils() {
    }

    static String buildQueryUrl(String host, int type) {
        String address = System.getProperty("stubserver.http", SERVICE_ADDRESS);
        return "http://" + address + "/d?dn=" + host + (type == 1 ? "&ttl=1" : "");
    }

    /** The whole answer as text. */
    static String readResponse(InputStream in, int type, HttpDNSApiQualityReporter.Event event) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
