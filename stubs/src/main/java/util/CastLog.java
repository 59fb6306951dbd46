// Stand-in for the cast engine's log: writes to the Android log.
package util;

import android.util.Log;

public final class CastLog {
    private CastLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
