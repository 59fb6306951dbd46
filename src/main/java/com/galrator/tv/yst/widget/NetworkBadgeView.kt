/*
 * Shows the current network state as an icon and hides itself for statuses it has no icon for.
 * Each refresh reads the status from ConnectivityMonitor and picks a drawable. For status 1
 * (Wi-Fi) it also sets the image level from the signal strength. While attached, the view listens
 * both to ConnectivityMonitor through NetworkBadgeListener and to the system RSSI-changed
 * broadcast, and the broadcast only updates the level while the stored status is still 1.
 */
package com.galrator.tv.yst.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.galrator.tv.yst.R
import java.util.Locale
import tv.danmaku.android.log.BLog

class NetworkBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * The last status read from ConnectivityMonitor. The RSSI callback checks it and ignores
     * signal updates when the status isn't Wi-Fi.
     */
    private var mCurrentNetWorkStatus = 0
    private val mListener = NetworkBadgeListener(this)

    init {
        // Runs at construction so the icon is right before the view is attached; attaching
        // refreshes again.
        refreshNetWorkStatus()
    }

    private val mWifiChanged: WifiRSSIChanged = object : WifiRSSIChanged() {
        override fun onSignalChanged(rssi: Int) {
            notifyWifiRSSISignalChanged(rssi)
        }
    }

    private fun notifyWifiRSSISignalChanged(rssi: Int) {
        // 1: Wi-Fi
        if (mCurrentNetWorkStatus != 1) return
        // With 4 levels the result is 0 to 3. For example, -100 dBm gives 0 and -50 dBm gives 3.
        // setImageLevel then selects that level of the current drawable.
        val iconLevel = WifiManager.calculateSignalLevel(rssi, 4)
        setImageLevel(iconLevel)
        BLog.i(TAG, String.format(Locale.US, "new rssi signal:%ddBm, level:%d", rssi, iconLevel))
    }

    private fun refreshNetWorkStatus() {
        // Visibility is set first so that statuses with an icon show again even if an earlier
        // refresh set the view to GONE.
        visibility = VISIBLE
        mCurrentNetWorkStatus = ConnectivityMonitor.getInstance().network
        when (mCurrentNetWorkStatus) {
            1 -> {
                setImageResource(R.drawable.level_main_network)
                // The level is set right after the drawable, so the icon matches the current
                // signal without waiting for the next broadcast.
                notifyWifiRSSISignalChanged()
            }
            2 -> visibility = GONE
            5 -> setImageResource(R.drawable.ic_network_eth)
            3 -> setImageResource(R.drawable.ic_network_none)
            else -> visibility = GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unregistering before registering keeps repeated attaches from adding the listener twice.
        ConnectivityMonitor.getInstance().unregister(mListener)
        ConnectivityMonitor.getInstance().register(mListener)
        // Wi-Fi 信号改变
        WifiRSSIChanged.register(context, mWifiChanged)
        refreshNetWorkStatus()
    }

    override fun onDetachedFromWindow() {
        ConnectivityMonitor.getInstance().unregister(mListener)
        // Both registrations made on attach are removed here, so neither callback reaches a
        // detached view.
        WifiRSSIChanged.unregister(context, mWifiChanged)
        super.onDetachedFromWindow()
    }

    private fun notifyWifiRSSISignalChanged() {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
                as WifiManager
        val wi = wm.connectionInfo
        // With no connection info, -100 dBm is used, which is the lowest level.
        notifyWifiRSSISignalChanged(wi?.rssi ?: -100)
    }

    private abstract class WifiRSSIChanged : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without extras are ignored. A missing EXTRA_NEW_RSSI key reads as 0 from
            // getInt.
            val bundle = intent.extras ?: return
            onSignalChanged(bundle.getInt(WifiManager.EXTRA_NEW_RSSI))
        }

        internal abstract fun onSignalChanged(rssi: Int)

        companion object {
            fun register(context: Context, listener: WifiRSSIChanged) {
                context.registerReceiver(listener, IntentFilter(WifiManager.RSSI_CHANGED_ACTION))
            }

            fun unregister(context: Context, listener: WifiRSSIChanged) {
                context.unregisterReceiver(listener)
            }
        }
    }

    companion object {
        private const val TAG = "NetworkBadgeView"

        /** What NetworkBadgeListener runs on each network change. */
        @JvmStatic
        fun handleNetworkChanged(view: NetworkBadgeView, network: Int) = view.refreshNetWorkStatus()
    }
}
