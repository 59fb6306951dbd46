package com.galrator.tv.yst.support;

import android.net.NetworkInfo;

import app.core.HostFormatter;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.base.connectivity.a;

/**
 * Passes connectivity callbacks on together with the owner it was created with.
 */
public final class NetworkChangeListener implements ConnectivityMonitor.OnNetworkChangedListener {
        public final HostFormatter owner;

        public NetworkChangeListener(HostFormatter initializer) {
            this.owner = initializer;
        }

        @Override // com.bilibili.base.connectivity.ConnectivityMonitor.OnNetworkChangedListener
        public final void onChanged(int i) {
            NetworkInitializer.access$84800(this.owner, i);
        }

        @Override
        public void onChanged(int network, int previousNetwork, NetworkInfo info) {
            a.$default$onChanged(this, network, previousNetwork, info);
        }
    }
