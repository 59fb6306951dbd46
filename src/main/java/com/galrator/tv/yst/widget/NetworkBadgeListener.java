/*
 * Links a NetworkBadgeView to network change callbacks: each onChanged passes the new network
 * code, with the bound view, to NetworkBadgeView.handleNetworkChanged.
 */
package com.galrator.tv.yst.widget;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public final class NetworkBadgeListener implements ConnectivityMonitor.OnNetworkChangedListener {
    public final NetworkBadgeView badgeView;

    public NetworkBadgeListener(NetworkBadgeView networkBadgeView) {
        this.badgeView = networkBadgeView;
    }

    @Override
    public final void onChanged(int i) {
        NetworkBadgeView.handleNetworkChanged(this.badgeView, i);
    }
}
