/*
 * Exposes a set of native routines through static methods that forward to one private singleton
 * instance. Callers start the local server, create a uri from a string map flattened into an
 * alternating key/value array, may interrupt that uri by seek or destroy it, and stop the server.
 * The private static onError entry point relays errors to whichever listener was set last.
 */
package format.dashtohls;

import java.util.Iterator;
import java.util.Map;

/**
 * @Package: format.dashtohls
 * @ClassName: DTH
 */
public class DTH {
    /**
     * Lives only on the singleton and is replaced by each setOnErrorListener call; while it is
     * null, errors are dropped.
     */
    private OnErrorListener mOnErrorListener;

    public interface OnErrorListener {
        void onError(String key, int code, String msg);
    }

    public native String nativeCreateUri(String[] params);

    public native void nativeDestroyUri(String uri);

    public native void nativeInterruptBySeek(String uri, int timeMs);

    public native boolean nativeIsRunning();

    public native void nativeSetDumpEnable(int dump);

    public native boolean nativeStartServer();

    public native void nativeStopServer();

    /**
     * Created eagerly at class load, so every static method calls the native methods on this one
     * receiver.
     */
    private static DTH INSTANCE = new DTH();

    private DTH() {}

    public static String createUri(Map<String, String> paramsInfo) {
        return INSTANCE.nativeCreateUri(setParams(paramsInfo));
    }

    public static void destroyUri(String uri) {
        INSTANCE.nativeDestroyUri(uri);
    }

    public static void interruptBySeek(String uri, int timeMs) {
        INSTANCE.nativeInterruptBySeek(uri, timeMs);
    }

    public static boolean isRunning() {
        return INSTANCE.nativeIsRunning();
    }

    public static void setDumpDebug(int dump) {
        INSTANCE.nativeSetDumpEnable(dump);
    }

    public static void setOnErrorListener(OnErrorListener l) {
        INSTANCE.mOnErrorListener = l;
    }

    /** Flattens the map into alternating key/value entries for the native side. */
    private static String[] setParams(Map<String, String> map) {
        String[] ret;
        // A null or empty map yields an empty array rather than null. For {a=1, b=2} the result is
        // [a, 1, b, 2], in the map's key iteration order.
        if (map != null && map.size() != 0) {
            ret = new String[(map.size() * 2)];
            int i = 0;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                ret[(i * 2)] = key;
                ret[(i * 2) + 1] = map.get(key);
                i++;
            }
        } else {
            ret = new String[0];
        }
        return ret;
    }

    public static boolean startLocalServer() {
        return INSTANCE.nativeStartServer();
    }

    public static void stopLocalServer() {
        INSTANCE.nativeStopServer();
    }

    /** Called from native code. */
    private static void onError(String playUrl, int errorCode, String errorStr) {
        // Read into a local once so the null check and the call use the same listener even if it
        // is swapped meanwhile.
        OnErrorListener onErrorListener = INSTANCE.mOnErrorListener;
        if (onErrorListener != null) {
            onErrorListener.onError(playUrl, errorCode, errorStr);
        }
    }
}
