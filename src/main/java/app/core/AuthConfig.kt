package app.core

import android.content.Context
import com.lanvezo.ott.auth.callback.BesTVAuthCallBack
import com.lanvezo.ott.beans.BesTVResult
import com.lanvezo.ott.beans.DeviceInfo
import com.lanvezo.ott.beans.DeviceInfo2

/**
 * The licence (device authorisation) client's settings and entry points: [init] takes the device's ids, and
 * [deviceAuth] asks the licence server, through AuthenManager, whether this device may run the app; the answer goes
 * to the callback (result code 0 only when the server grants it).
 */
object AuthConfig {
    /** The package that the client's broadcasts and service starts go to: the app that hosts the client. */
    @JvmField
    var packageName: String = ""

    /** AuthenManager answers only while this is on. */
    @JvmField
    var enabled: Boolean = true

    private const val AUTH_TIMEOUT_MS = 30000

    private var deviceInfo = DeviceInfo2()

    @JvmStatic
    fun init(context: Context?, isUse: Boolean, mac: String, imei: String, channel: String, market: String, marketChild: String) {
        context?.let { packageName = it.packageName }
        deviceInfo = DeviceInfo2().apply {
            deviceId = mac
            userToken = imei
            region = market
            bizCode = if (isUse) 1 else 0
            appVersion = context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }
            setChannel(channel)
        }
    }

    @JvmStatic
    fun deviceAuth(callBack: BesTVAuthCallBack?) {
        updateDeviceInfo(deviceInfo, AUTH_TIMEOUT_MS, callBack)
    }

    /** Sends [info] to the licence server; with the client off, the answer is a failure. */
    @JvmStatic
    fun updateDeviceInfo(info: DeviceInfo, timeoutMs: Int, callBack: BesTVAuthCallBack?) {
        val manager = AuthenManager.getInstance()
        if (manager == null) {
            callBack?.onResult(BesTVResult().apply { setFailedReturn() })
            return
        }
        manager.loginWithRequest(info, timeoutMs, callBack)
    }

    /** Under memory pressure the idle client is dropped; the next call builds it again. */
    @JvmStatic
    fun onTrimMemory(level: Int) {
        if (AuthenManager.instance?.loginTask == null) {
            AuthenManager.instance = null
        }
    }
}
