/*
 * Runs the checks for the diagnosis screen and passes each result back to the view on the UI
 * thread. checkTvNetwork shows detecting and probes the default host in the background.
 * checkConnectivity reads the local connection state at once but reports it after a one-second
 * delay. checkApiReachable probes an API host chosen by build type. The Context is held weakly,
 * and a collected Context counts as not connected.
 */
package com.galrator.tv.yst.ui.setting.diagnosis

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import bolts.Task
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.base.mvp.Contract
import java.lang.ref.WeakReference
import tv.danmaku.app.EnvConfig

class NetDiagnosisPresenter(override var view: NetDiagnosisView) :
    BasePresenter<NetDiagnosisView>,
    Contract.IPresenter<NetDiagnosisView> {
    fun checkConnectivity(context: WeakReference<Context>) {
        // The state is read before the delay, so the result is as it was when the call was made.
        val connected = context.get()?.let { isNetworkConnected(it) } ?: false
        Task.delay(1000).continueWith(
            { notifyConnectivity(connected) },
            Task.UI_THREAD_EXECUTOR,
        )
    }

    fun checkTvNetwork(context: WeakReference<Context>) {
        view.showDetecting()
        // onSuccess runs only when the probe did not fail, so a thrown exception never reaches
        // showRouteResult and the chain stops there.
        Task.callInBackground { probeDefaultServer() }
            .onSuccess({ notifyTvResult(it) }, Task.UI_THREAD_EXECUTOR)
    }

    fun checkApiReachable(context: WeakReference<Context>) {
        val apiHost = if (EnvConfig.isBuildRelease()) {
            "api-release.example"
        } else {
            "api-debug.example"
        }
        // continueWith hands the task to notifyServerResult whether or not the probe failed.
        Task.callInBackground { probeHost(apiHost) }
            .continueWith({ notifyServerResult(it) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun notifyConnectivity(connected: Boolean) {
        view.showNetResult(connected)
    }

    private fun notifyTvResult(task: Task<Boolean>) {
        view.showRouteResult(task.result)
    }

    private fun notifyServerResult(task: Task<Boolean>) {
        view.showServerResult(task.result)
    }

    // 检测网络是否连接
    private fun isNetworkConnected(context: Context): Boolean {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Lollipop and later, any network in the CONNECTED state counts. Older versions only
        // check whether Wi-Fi is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (network in connectivityManager.allNetworks) {
                val networkInfo = connectivityManager.getNetworkInfo(network)
                if (networkInfo?.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        } else {
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null) {
                return networkInfo.isAvailable
            }
        }
        return false
    }

    companion object {
        // 检测默认服务地址
        private fun probeDefaultServer(): Boolean {
            // Returns what ProjectionUtils reports for its default host, using the same argument 5
            // as probeHost.
            val server = ProjectionUtils.getInstance().getDefaultHost()
            return ProjectionUtils.getInstance().isReachable(server, 5)
        }

        private fun probeHost(host: String): Boolean {
            return ProjectionUtils.getInstance().isReachable(host, 5)
        }
    }
}
