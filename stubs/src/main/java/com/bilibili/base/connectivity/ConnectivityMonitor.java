// Stand-in for the base library's ConnectivityMonitor: the current network kind, kept from the system's connectivity broadcasts, and its listeners.
package com.bilibili.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectivityMonitor {
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 3;
    public static final int NETWORK_OTHER = 4;
    public static final int NETWORK_ETHERNET = 5;

    public interface Listener {
        default void onChanged(int network, int previousNetwork, NetworkInfo info) {
        }
    }

    public interface OnNetworkChangedListener extends Listener {
        void onChanged(int network);
    }

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    private final CopyOnWriteArrayList<OnNetworkChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private volatile int network = NETWORK_NONE;
    private volatile NetworkInfo info;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void startup(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        update();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                update();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void update() {
        NetworkInfo current = Connectivity.getActiveNetworkInfo(context);
        int previous = network;
        info = current;
        network = kindOf(current);
        if (previous != network) {
            int now = network;
            main.post(() -> {
                for (OnNetworkChangedListener listener : listeners) {
                    listener.onChanged(now);
                    listener.onChanged(now, previous, current);
                }
            });
        }
    }

    private static int kindOf(NetworkInfo info) {
        if (!Connectivity.isConnected(info)) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            default:
                return NETWORK_OTHER;
        }
    }

    /** 1 wifi, 2 mobile, 3 none, 4 other, 5 ethernet. */
    public int getNetwork() {
        return network;
    }

    public NetworkInfo getNetworkInfo() {
        return info;
    }

    public boolean isNetworkActive() {
        return network != NETWORK_NONE;
    }

    public boolean isWifiActive() {
        return network == NETWORK_WIFI;
    }

    public boolean isMobileActive() {
        return network == NETWORK_MOBILE;
    }

    public void register(OnNetworkChangedListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(OnNetworkChangedListener listener) {
        listeners.remove(listener);
    }
}
