/*
 * Holds a UI-thread network state callback that ignores all of its arguments.
 */
package app.core;

import android.net.NetworkInfo;

import androidx.annotation.UiThread;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public final class NetworkCallbacks {
    @UiThread
    public static void onNetworkStateChanged(ConnectivityMonitor.Listener callback, int previous, int current, NetworkInfo info) {
    }
}
