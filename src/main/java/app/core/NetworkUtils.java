package app.core;

import android.content.Context;

import com.bilibili.base.connectivity.Connectivity;
import com.bilibili.base.connectivity.ConnectivityMonitor;

/**
 * The network state as the mod manager reports it, from the app's connectivity monitor.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return Connectivity.isConnected(Connectivity.getActiveNetworkInfo(context));
    }

    /**
     * The monitor's network type (wifi, mobile, none, other, ethernet).
     */
    public static int currentNetwork() {
        return ConnectivityMonitor.getInstance().getNetwork();
    }
}
