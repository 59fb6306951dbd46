package app.core;

import com.bilibili.base.connectivity.ConnectivityMonitor;

/**
 * The upload tasks' view of the connectivity monitor: a listener hears the new network kind
 * (1 wifi, 2 mobile, 3 none).
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public interface Listener extends ConnectivityMonitor.OnNetworkChangedListener {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void registerListener(Listener listener) {
        ConnectivityMonitor.getInstance().register(listener);
    }

    public void unregisterListener(Listener listener) {
        ConnectivityMonitor.getInstance().unregister(listener);
    }
}
