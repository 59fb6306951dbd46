// Stand-in for the ad SDK's network watcher before init: the state is unknown. The ad SDK is not rebuilt.
package com.bilibili.cm.provider.network;

import android.content.Context;

public class NoopNetworkMonitor implements NetworkMonitor {
    @Override
    public void refresh(Context context) {
    }

    @Override
    public NetworkState getNetworkState() {
        return new NetworkState(NetworkState.Connectivity2.NETWORK_UNKNOWN);
    }
}
