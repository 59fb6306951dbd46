/*
 * Groups helpers for request signing, the 4K and HEVC support flags, and a compact byte encoding
 * of String and Boolean arrays. get sorts and URL-encodes the parameters, appends a string that
 * checkTvBoxType derives from a constant, and returns the MD5 hex of the result. The support flags
 * live both in static fields and in shared preferences under SHARE_NAME_IPC, and the IPC readers
 * accept either source. transObjectsToBytes and transBytesToObjects share one layout: a count
 * byte, then for each value a type byte, a 4-byte length and the payload.
 */
package com.bilibili.lib.media.util;

import android.content.Context;
import android.net.Uri;

import com.bilibili.base.SharedPreferencesHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class ResolveUtil {
    /**
     * Null until ipcSupport4K sets it; isSupport4K() reads null as false.
     */
    public static Boolean isSupport4K;

    /**
     * Null until ipcSupportHevc sets it; isSupportHevc() reads null as false.
     */
    public static Boolean isSupportHevc;
    private static int computePayloadSize(int[] types, Object[] args) {
        // Starts at 1 for the leading count byte. Each String adds its byte length plus 5 (type
        // byte and int length), and each Boolean adds 6. Example: {"ab", true} needs 1 + 7 + 6 =
        // 14 bytes.
        int i = 1;
        for (int j = 0; j < args.length; j++) {
            Object obj = args[j];
            if (types[j] == 1) {
                i += ((String) obj).getBytes().length + 5;
            } else if (types[j] == 2) {
                i += 6;
            }
        }
        return i;
    }

    private static int getTypeCode(Class<?> obj) {
        // Returns 1 for String, 2 for Boolean and -1 otherwise; 1 and 2 are the type bytes written
        // to the buffer.
        if (obj == String.class) {
            return 1;
        }
        if (obj == Boolean.class) {
            return 2;
        }
        return -1;
    }

    public static String checkTvBoxType(int tv, String str) {
        StringBuilder builder = new StringBuilder();
        for (byte b : str.getBytes()) {
            // Shifts each byte by tv and wraps the result into the 57-code range that starts at
            // 'A' (65); for b = 'A' and tv = 9 this gives 74, which is 'J'.
            int intValue = (((b + tv) - 65) % 57) + 65;
            int i = 0;
            // Codes 91 to 96 fall between 'Z' and 'a'. The loop enlarges tv from its second pass
            // onward and recomputes until the code leaves that gap, and the enlarged tv carries
            // over to later bytes.
            while (intValue > 90 && intValue < 97) {
                tv += i * tv;
                i++;
                intValue = (((b + tv) - 65) % 57) + 65;
                System.out.println("t" + tv);
            }
            builder.append((char) intValue);
        }
        return builder.toString();
    }

    public static String get(Map<String, String> parameters) {
        if (parameters == null || parameters.size() <= 0) {
            return "";
        }
        ArrayList arrayList = new ArrayList();
        // Keys are sorted so the same parameters always produce the same string whatever the map's
        // iteration order.
        for (String key : parameters.keySet()) {
            arrayList.add(key);
        }
        Collections.sort(arrayList);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(key);
            stringBuilder.append("=");
            // Values are percent-encoded with Uri.encode while keys are appended as they are, so
            // {b:"x y", a:"1"} yields "a=1&b=x%20y".
            stringBuilder.append(Uri.encode(parameters.get(key)));
        }
        // The appended text has no separator and joins directly onto the last value before
        // hashing.
        stringBuilder.append(checkTvBoxType(9, TV_BOX_VERSION_2));
        return DigestUtils.md5(stringBuilder.toString());
    }

    public static boolean isSupport4K() {
        if (isSupport4K == null) {
            return false;
        }
        return isSupport4K.booleanValue();
    }

    public static boolean isSupportHevc() {
        if (isSupportHevc == null) {
            return false;
        }
        return isSupportHevc.booleanValue();
    }
    public static boolean isIPCSupport4K(Context context) {
        // Returns true if this process has set the flag or if the value stored in shared
        // preferences says so; the stored value covers cases where the static field was never set.
        return isSupport4K() || new SharedPreferencesHelper(context, SHARE_NAME_IPC, true).optBoolean("isSupport4K", false);
    }

    public static boolean isIPCSupportHevc(Context context) {
        return isSupportHevc() || new SharedPreferencesHelper(context, SHARE_NAME_IPC, true).optBoolean("isSupportHevc", false);
    }

    public static void ipcSupport4K(Context context, boolean b) {
        // The in-memory flag is updated first, and apply then persists it asynchronously, so the
        // static field is current even before the write finishes.
        isSupport4K = b;
        new SharedPreferencesHelper(context, SHARE_NAME_IPC, true).edit().putBoolean("isSupport4K", b).apply();
    }

    public static void ipcSupportHevc(Context context, boolean b) {
        isSupportHevc = b;
        new SharedPreferencesHelper(context, SHARE_NAME_IPC, true).edit().putBoolean("isSupportHevc", b).apply();
    }
    public static byte[] transObjectsToBytes(Object[] objs) {
        if (objs == null || objs.length == 0) {
            return null;
        }
        int length = objs.length;
        int[] types = new int[length];
        for (int i = 0; i < length; i++) {
            // Each element must be non-null. Its runtime class picks the type code, and any class
            // other than String or Boolean leaves the code at 0, so that element is neither sized
            // nor written.
            int typeCode = getTypeCode(objs[i].getClass());
            if (typeCode != -1) {
                types[i] = typeCode;
            }
        }
        if (types.length != length) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.allocate(computePayloadSize(types, objs));
        // The count occupies one byte, and transBytesToObjects reads it back as a signed byte to
        // size its array.
        wrap.put((byte) length);
        for (int i = 0; i < length; i++) {
            int type = types[i];
            Object obj = objs[i];
            if (type == 1) {
                byte[] bytes = ((String) obj).getBytes();
                int byteCount = bytes.length;
                wrap.put((byte) type);
                // ByteBuffer writes the int big-endian by default, as four bytes.
                wrap.putInt(byteCount);
                wrap.put(bytes);
            } else if (type == 2) {
                wrap.put((byte) type);
                // A boolean is written as length 1 followed by 1 for true or 0 for false, so true
                // becomes the bytes 2, 0, 0, 0, 1, 1.
                wrap.putInt(1);
                wrap.put(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
            }
        }
        return wrap.array();
    }

    public static Object[] transBytesToObjects(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // The bytes are copied into a fresh buffer, and the rewind makes reading start at the
        // count byte.
        ByteBuffer wrap = ByteBuffer.allocate(bytes.length).put(bytes);
        wrap.rewind();
        // The first byte sizes the result array, and index advances once for each recognised
        // value.
        Object[] objects = new Object[((int) wrap.get())];
        int index = -1;
        while (wrap.hasRemaining()) {
            byte type = wrap.get();
            // An unrecognised type byte is passed over on its own, with no length or payload
            // consumed.
            if (type == (byte) 1) {
                index++;
                int size = wrap.getInt();
                byte[] stringBytes = new byte[size];
                wrap.get(stringBytes, 0, size);
                // new String uses the platform default charset, as getBytes does on the writing
                // side.
                objects[index] = new String(stringBytes);
            } else if (type == (byte) 2) {
                index++;
                int expected = wrap.getInt();
                boolean matches;
                // For booleans the stored length 1 also serves as the value for true, so a payload
                // byte of 1 gives TRUE and 0 gives FALSE.
                if (wrap.get() == expected) {
                    matches = true;
                } else {
                    matches = false;
                }
                objects[index] = matches ? Boolean.TRUE : Boolean.FALSE;
            }
        }
        return objects;
    }

    /**
     * Name of the shared preferences file that holds the persisted 4K and HEVC flags.
     */
    public static final String SHARE_NAME_IPC = "share_name_ipc";
    public static final String TV_BOX_VERSION_1 = "fSDRQgpusmIbrzyc";
    public static final String TV_BOX_VERSION_2 = "XxIdVEtsYRStcpsMdgJnoKxSbWLbZdyP";
}
