// Stand-in for the ad SDK's network state (com.bilibili.cm.provider.network.NetworkState): its connectivity only.
// The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.provider.network;

public class NetworkState {

    public enum Connectivity2 {
        NETWORK_UNKNOWN,
        NETWORK_NOT_CONNECTED,
        NETWORK_WIFI,
        NETWORK_CELLULAR,
        NETWORK_MOBILE_OTHER,
        NETWORK_2G,
        NETWORK_3G,
        NETWORK_4G,
        NETWORK_5G
    }

    private final Connectivity2 connectivity;

    public NetworkState(Connectivity2 connectivity) {
        this.connectivity = connectivity;
    }

    public Connectivity2 getConnectivity() {
        return connectivity;
    }
}
