/*
 * Forwards player tracker reports to Neurons.reportIjk, but only when the "sys.simply_report" AB
 * config value is on. It sends the simple event id and simple map under "002879", after adding
 * force_report, an optional client_branch, and CPU and mpi_* fields read from BiliConfig. One
 * lazily created instance is shared through getInstance.
 */
package tv.danmaku.videoplayer.core.media.android;

import androidx.annotation.NonNull;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.neuron.api.Neurons;

import java.util.Map;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.AppBuildConfig;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AndroidMediaPlayerTrackerHelp implements IMediaPlayer.OnTrackerListener {

    private static AndroidMediaPlayerTrackerHelp sInstance;
    private static String TAG = "AndroidMediaPlayerTrackerHelp";

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static AndroidMediaPlayerTrackerHelp getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidMediaPlayerTrackerHelp();
        }
        return sInstance;
    }

    @Override
    public void onTrackerReport(boolean realtime,
                                @NonNull String eventId,
                                @NonNull final Map<String, String> normalMap,
                                final String simpleEventId,
                                final Map<String, String> simpleMap) {
        if (ConfigManager.ab().get("sys.simply_report", false) == Boolean.TRUE) {
            // simpleMap must be non-null whenever the flag is on, because toString and put are
            // called on it.
            BLog.v(TAG, "onTrackerReport(), simpleEventId: " + simpleEventId + ", simpleExtensions: " + simpleMap.toString());
            // The caller's map is filled in place, so the caller sees the added keys after the
            // report.
            simpleMap.put("force_report", String.valueOf(0));
            // client_branch is added only for top-speed builds; other builds send no such key
            // unless the caller set it.
            if (AppBuildConfig.INSTANCE.getTopSpeed()) {
                simpleMap.put("client_branch", "1");
            }
            simpleMap.put("cpu", BiliConfig.getCpuInfo());
            simpleMap.put("mpi_id", BiliConfig.getMpiId());
            simpleMap.put("mpi_type", BiliConfig.getMpiType());
            simpleMap.put("mpi_model", BiliConfig.getMpiModel());
            Neurons.reportIjk(realtime, "002879", simpleEventId, simpleMap);
        }
    }
}
