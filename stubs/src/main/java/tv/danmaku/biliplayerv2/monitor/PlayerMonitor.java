// Stand-in for the player library's timing monitor (tv.danmaku.biliplayerv2.monitor): logs how long a named step of
// the owner took.
package tv.danmaku.biliplayerv2.monitor;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class PlayerMonitor {
    private final String mOwner;
    private final Map<String, Long> mStarts = new HashMap<>();

    public PlayerMonitor(String owner) {
        mOwner = owner;
    }

    public synchronized void trackStart(String step) {
        mStarts.put(step, SystemClock.elapsedRealtime());
    }

    public synchronized void trackEnd(String step) {
        Long start = mStarts.remove(step);
        if (start != null) BLog.d("PlayerMonitor", mOwner + " " + step + " took " + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
