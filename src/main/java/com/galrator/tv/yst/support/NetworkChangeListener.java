/*
 * Bridges connectivity changes to NetworkInitializer by forwarding each new network code together
 * with the stored owner.
 */
package com.galrator.tv.yst.support;

import android.net.NetworkInfo;

import app.core.HostFormatter;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public final class NetworkChangeListener implements ConnectivityMonitor.OnNetworkChangedListener {
        public final HostFormatter owner;

        public NetworkChangeListener(HostFormatter initializer) {
            this.owner = initializer;
        }

        @Override // com.bilibili.base.connectivity.ConnectivityMonitor.OnNetworkChangedListener
        public final void onChanged(int i) {
            // Passes the owner given at construction along with the new network code.
            NetworkInitializer.handleNetworkChanged(this.owner, i);
        }

        @Override
        public void onChanged(int network, int previousNetwork, NetworkInfo info) {
            // The three-argument form defers to the interface's default implementation instead of
            // forwarding here directly.
            ConnectivityMonitor.OnNetworkChangedListener.super.onChanged(network, previousNetwork, info);
        }
    }
