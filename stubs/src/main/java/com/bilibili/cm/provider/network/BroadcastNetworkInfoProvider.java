// Stand-in for the ad SDK's network watcher of old Android versions: the same reading as DefaultNetworkMonitor.
// The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.provider.network;

public class BroadcastNetworkInfoProvider extends DefaultNetworkMonitor {
}
