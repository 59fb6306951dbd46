package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * The shared HTTP client's name resolver: it resolves through the system and keeps what each host
 * last resolved to, which the request reports name as the host's addresses.
 */
public class HostFormatter implements Dns {
    private static final Map<String, List<InetAddress>> RESOLVED = new ConcurrentHashMap<>();

    public HostFormatter(Context context) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        RESOLVED.put(hostname, addresses);
        return addresses;
    }

    /** The addresses the host last resolved to, comma-separated; "" before any lookup. */
    public static String format(String host) {
        List<InetAddress> addresses = host == null ? null : RESOLVED.get(host);
        if (addresses == null) {
            return "";
        }
        List<String> ips = new ArrayList<>(addresses.size());
        for (InetAddress address : addresses) {
            ips.add(address.getHostAddress());
        }
        return TextUtils.join(",", ips);
    }
}
