/*
 * Converts between lists of IP strings and Dns.Record objects. parseInetAddress parses every
 * string into an InetAddress and fails as a whole on the first bad entry. parseIps goes the other
 * way and skips any address that cannot be turned back into text.
 */
package com.bilibili.lib.httpdns.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.InetAddressParser;

import com.bilibili.lib.httpdns.LookupException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import tv.danmaku.android.log.BLog;

public class InetUtil {

    private static final String TAG = "httpdns.inetutil";

    @Nullable
    public static Dns.Record parseInetAddress(@NonNull String host, @Nullable List<String> ips, @NonNull String source)
            throws LookupException {
        // A null list gives null, but an empty list gives a record with no addresses.
        if (ips == null) {
            return null;
        }
        List<InetAddress> inetAddrs = new ArrayList<>(ips.size());
        for (String ip : ips) {
            try {
                InetAddress inetAddress = InetAddressParser.parse(ip);
                inetAddrs.add(inetAddress);
            } catch (Exception e) {
                BLog.d(TAG, e);
                // One unparsable entry aborts the whole record; the cause is logged at debug level
                // and wrapped.
                throw new LookupException(e);
            }
        }
        return new Dns.Record(host, inetAddrs, source);
    }

    @Nullable
    public static List<String> parseIps(@Nullable Dns.Record inetAddrRecord) {
        if (inetAddrRecord == null || inetAddrRecord.addresses == null) {
            return null;
        }
        List<String> ips = new ArrayList<>();
        for (InetAddress address : inetAddrRecord.addresses) {
            try {
                ips.add(address.getHostAddress());
            } catch (Exception e) {
                // Failed entries are logged and dropped, so the result can be shorter than the
                // record's address list.
                BLog.d(TAG, e);
            }
        }
        return ips;
    }

}
