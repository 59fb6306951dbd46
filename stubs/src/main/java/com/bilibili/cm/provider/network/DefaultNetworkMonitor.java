// Stand-in for the ad SDK's network watcher: reads the active network from ConnectivityManager (Wi-Fi, mobile, none,
// else unknown). The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.provider.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DefaultNetworkMonitor implements NetworkMonitor {
    private ConnectivityManager manager;

    @Override
    public void refresh(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkState getNetworkState() {
        if (manager == null) {
            return new NetworkState(NetworkState.Connectivity2.NETWORK_UNKNOWN);
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new NetworkState(NetworkState.Connectivity2.NETWORK_NOT_CONNECTED);
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkState(NetworkState.Connectivity2.NETWORK_WIFI);
            case ConnectivityManager.TYPE_MOBILE:
                return new NetworkState(NetworkState.Connectivity2.NETWORK_CELLULAR);
            default:
                return new NetworkState(NetworkState.Connectivity2.NETWORK_UNKNOWN);
        }
    }
}
