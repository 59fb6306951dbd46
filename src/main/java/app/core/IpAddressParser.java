package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** Static utility methods pertaining to {@link InetAddress} instances. */
public final class IpAddressParser {
    /* A separator for IPv4 literals. */
    private static final Splitter IPV4_SPLITTER = Splitter.on('.').limit(4);

    /**
     * Oversized input is rejected by the part-count check in ipv6Bytes, not by this splitter.
     */
    private static final Splitter IPV6_SPLITTER = Splitter.on(':').limit(10);

    static {
        // Parsing these literals during class initialization means any exception from forString
        // surfaces as a failure to initialize this class.
        Inet4Address loopback4 = (Inet4Address) forString("127.0.0.1");
        Inet4Address any4 = (Inet4Address) forString("0.0.0.0");
    }

    /**
     * Callers only ever pass 4 or 16 bytes. getByAddress throws UnknownHostException only for
     * other lengths, so that case is treated as impossible.
     */
    private static InetAddress fromBytes(byte[] bytes) {
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
    }

    /* Converts the dotted IPv4 tail of a hybrid address (e.g. "::192.168.0.1") into two hex groups. */
    @NullableDecl
    private static String convertDottedIpv6(String ip) {
        int lastColon = ip.lastIndexOf(':');
        String initialPart = ip.substring(0, lastColon + 1);
        String dottedPart = ip.substring(lastColon + 1);
        byte[] quads = ipv4Bytes(dottedPart);
        if (quads == null) {
            return null;
        }
        // The & 0xff undoes sign extension: octet 192 is stored as byte -64 and must read back as
        // 0xc0.
        String penultimate = Integer.toHexString(((quads[0] & 0xff) << 8) | (quads[1] & 0xff));
        String ultimate = Integer.toHexString(((quads[2] & 0xff) << 8) | (quads[3] & 0xff));
        return initialPart + penultimate + ":" + ultimate;
    }

    /**
     * Returns the {@link InetAddress} having the given string representation.
     *
     * <p>This deliberately avoids all nameservice lookups (e.g. no DNS).
     *
     * @param ipString {@code String} containing an IPv4 or IPv6 string literal, e.g. {@code
     *     "192.168.0.1"} or {@code "2001:db8::1"}
     * @return {@link InetAddress} representing the argument
     * @throws IllegalArgumentException if the argument is not a valid IP string literal
     */
    public static InetAddress forString(String ipString) {
        // The address comes only from the literal's bytes, so a malformed string yields null here
        // instead of triggering a lookup.
        byte[] addr = textToBytes(ipString);
        if (addr == null) {
            throw illegalFormat("'%s' is not an IP string literal.", ipString);
        }
        return fromBytes(addr);
    }

    private static IllegalArgumentException illegalFormat(String message, Object... arguments) {
        // Locale.ROOT keeps the message independent of the device's default locale.
        return new IllegalArgumentException(String.format(Locale.ROOT, message, arguments));
    }

    /** Convert a string to bytes. */
    @NullableDecl
    private static byte[] textToBytes(String ipString) {
        boolean hasColon = false;
        boolean hasDot = false;
        for (int i = 0; i < ipString.length(); i++) {
            char c = ipString.charAt(i);
            if (c == '.') {
                hasDot = true;
            } else if (c == ':') {
                // In the hybrid form, dots may appear only in the trailing IPv4 part.
                if (hasDot) {
                    return null; // Colons must not appear after dots.
                }
                hasColon = true;
            } else if (Character.digit(c, 16) == -1) {
                // This also rules out signs and whitespace, so later parseInt calls only see
                // digits.
                return null; // Everything else must be a decimal or hex digit.
            }
        }
        if (hasColon) {
            if (hasDot) {
                ipString = convertDottedIpv6(ipString);
                if (ipString == null) {
                    return null;
                }
            }
            return ipv6Bytes(ipString);
        } else if (hasDot) {
            return ipv4Bytes(ipString);
        }
        // Text with neither dots nor colons, including the empty string, is rejected.
        return null;
    }

    private static short parseHextet(String ipPart) {
        // An empty part throws NumberFormatException here, so callers map it to null. Very long
        // parts overflow int and throw too.
        int value = Integer.parseInt(ipPart, 16);
        if (value > 0xffff) { // 0xffff cast to a short is -1.
            throw new NumberFormatException();
        }
        return (short) value;
    }

    /**
     * Accepts 0..255 in decimal only. "0" passes, "01" and "a" fail. A value like 200 is stored as
     * byte -56.
     */
    private static byte parseOctet(String ipPart) {
        // Note: we already verified that this string contains only hex digits, but the string may
        // still contain non-decimal characters.
        int octet = Integer.parseInt(ipPart);
        // Disallow leading zeroes, because no clear standard exists on
        // whether these should be interpreted as decimal or octal.
        if (octet > 0xff || (ipPart.startsWith("0") && ipPart.length() > 1)) {
            throw new NumberFormatException();
        }
        return (byte) octet;
    }

    @NullableDecl
    private static byte[] ipv4Bytes(String ipString) {
        byte[] bytes = new byte[4];
        try {
            int i = 0;
            for (String octet : IPV4_SPLITTER.split(ipString)) {

                bytes[i++] = parseOctet(octet);
            }
            // Fewer than four parts, e.g. "1.2.3", is not a valid IPv4 literal.
            if (i != 4) {

                return null;
            }
        } catch (NumberFormatException ex) {

            return null;
        }
        return bytes;
    }

    @NullableDecl
    private static byte[] ipv6Bytes(String ipString) {
        // An address can have [2..8] colons, and N colons make N+1 parts.
        List<String> parts = IPV6_SPLITTER.splitToList(ipString);
        if (parts.size() < 3 || parts.size() > 9) {
            return null;
        }

        // Disregarding the endpoints, find "::" with nothing in between.
        // This indicates that a run of zeroes has been skipped.
        int skipIndex = -1;
        // The first and last parts are skipped here because an empty endpoint is legal only as
        // half of a leading or trailing "::".
        for (int i = 1; i < parts.size() - 1; i++) {
            if (parts.get(i).length() == 0) {
                if (skipIndex >= 0) {
                    return null; // Can't have more than one ::
                }
                skipIndex = i;
            }
        }

        int partsHi; // Number of parts to copy from above/before the "::"
        int partsLo; // Number of parts to copy from below/after the "::"

        if (skipIndex >= 0) {
            // If we found a "::", then check if it also covers the endpoints.
            partsHi = skipIndex;
            partsLo = parts.size() - skipIndex - 1;
            // For example, "::1" splits into ["", "", "1"] with skipIndex 1. partsHi drops from 1
            // to 0, so it is accepted.
            if (parts.get(0).length() == 0 && --partsHi != 0) {
                return null; // ^: requires ^::
            }
            if (Iterables.getLast(parts).length() == 0 && --partsLo != 0) {
                return null; // :$ requires ::$
            }
        } else {
            // Otherwise, allocate the entire address to partsHi.  The endpoints
            // could still be empty, but parseHextet() will check for that.
            partsHi = parts.size();
            partsLo = 0;
        }

        // If we found a ::, then we must have skipped at least one part.
        // Otherwise, we must have exactly the right number of parts.
        int partsSkipped = 8 - (partsHi + partsLo);
        if (!(skipIndex >= 0 ? partsSkipped >= 1 : partsSkipped == 0)) {
            return null;
        }

        // Now parse the hextets into a byte array.
        ByteBuffer rawBytes = ByteBuffer.allocate(2 * 8);
        try {
            for (int i = 0; i < partsHi; i++) {
                rawBytes.putShort(parseHextet(parts.get(i)));
            }
            for (int i = 0; i < partsSkipped; i++) {
                rawBytes.putShort((short) 0);
            }
            // Copies the last partsLo parts in their original order.
            for (int i = partsLo; i > 0; i--) {
                rawBytes.putShort(parseHextet(parts.get(parts.size() - i)));
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        // Always 16 bytes. ByteBuffer writes shorts big-endian, which is network byte order.
        return rawBytes.array();
    }
}
