/*
 * Shared single instance that passes each connectivity change type to ServerClock so the server
 * clock is refreshed.
 */
package com.galrator.tv.yst.support;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public final class NetworkChangeListener2 implements ConnectivityMonitor.OnNetworkChangedListener {

    public static final NetworkChangeListener2 instance = new NetworkChangeListener2();

    private NetworkChangeListener2() {
    }

    @Override
    public final void onChanged(int type) {
        ServerClock.refreshServerClock(type);
    }
}
