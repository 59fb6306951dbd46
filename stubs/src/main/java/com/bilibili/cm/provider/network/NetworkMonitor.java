// Stand-in for the ad SDK's network watcher (com.bilibili.cm.provider.network.NetworkMonitor), which its reporters ask
// before they upload. The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.provider.network;

import android.content.Context;

public interface NetworkMonitor {
    void refresh(Context context);

    NetworkState getNetworkState();
}
