/*
 * Serves a remote-control service for projection. Danmaku, quality and play-info actions are
 * forwarded to the IProjectionPlayerController that is currently bound, while account, app and
 * login actions are answered from app-wide account and configuration objects. The controller
 * reference is the shared state: onBindController sets it and onUnbindController clears it, and
 * forwarding actions called while nothing is bound do nothing. QR-code login runs on a background
 * task, and its outcome is reported, logged and toasted on the UI thread. Mirror projection starts
 * an RTSP media server, which a nested callback stops once its stream has no reader.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.nirvana.api.ActionData0
import com.bilibili.lib.nirvana.api.ActionData1
import com.bilibili.lib.nirvana.api.ActionData3
import com.bilibili.lib.nirvana.api.ActionData4
import com.bilibili.lib.nirvana.api.generated.NirvanaControlService
import com.bilibili.lib.nirvana.dmr.ControllerSensitive
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerController
import com.bilibili.rtsplib.ImpMediaServerCallback
import com.bilibili.rtsplib.MediaHelper
import com.galrator.tv.yst.player.utils.MD5
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.vallevan.projection.ProjectionReporter
import javax.inject.Named
import tv.danmaku.android.log.BLog

@Named("nirvana")
class NirvanaControlImpl : NirvanaControlService.Stub(), ControllerSensitive {
    private var mPlayerController: IProjectionPlayerController? = null

    /**
     * The type URN ends in the service version, and serviceVersion is derived from it.
     */
    override val type: String = SERVICE_TYPE

    override val id: String = "urn:app-bilibili-com:serviceId:NirvanaControl"

    /**
     * Any previous controller is unbound first, so only the latest controller receives forwarded
     * actions.
     */
    override fun onBindController(controller: IProjectionPlayerController) {
        if (mPlayerController != null) {
            onUnbindController()
        }
        mPlayerController = controller
    }

    override fun onUnbindController() {
        mPlayerController = null
    }

    override fun onSetDanmakuSwitch(desiredSwitch: Boolean): ActionData0? {
        mPlayerController?.switchDanmaku(desiredSwitch)
        return null
    }

    override fun onSwitchQuality(qn: Int): ActionData0? {
        mPlayerController?.switchQuality(qn)
        return null
    }

    /**
     * Returns at once, while the sign-in runs on a background thread and onLoginFinished handles
     * the result on the UI thread, so the return value says nothing about the outcome.
     */
    override fun onLoginWithCode(code: String): ActionData0? {
        BLog.i(TAG, "login with code")
        Task.callInBackground {
            loginWithQrCode(code)
        }.continueWith({ task -> onLoginFinished(task) }, Task.UI_THREAD_EXECUTOR)
        return null
    }

    /**
     * Reports the screen size in pixels and an http URL built from the Wi-Fi address and port
     * 5223. If the address cannot be read, the URL carries 0.0.0.0.
     */
    override fun onPrepareForMirrorProjection(): ActionData3<Int, Int, String> {
        val metrics = FoundationAlias.fapp.resources.displayMetrics

        // Start RTSP server.
        MediaHelper.getInstance().start(MediaServerCallback())

        return ActionData3(
            metrics.widthPixels,
            metrics.heightPixels,
            "http://${getLocalIp()}:5223"
        )
    }

    override fun onAppendDanmaku(content: String?, size: Int, type: Int, color: Int, danmakuId: String?, action: String?): ActionData0? {
        mPlayerController?.appendDanmaku(content, size, type, color, danmakuId, action)
        return null
    }

    override fun onGetPlayInfo(params: String?): ActionData1<String> {
        // Yields an empty string when no controller is bound or the controller returns null.
        return ActionData1(mPlayerController?.getPlayInfo(params) ?: "")
    }

    override fun onGetAccountInfo(): ActionData1<Int> {
        // Login is checked first, so VIP status is only consulted for a logged-in account: -1 when
        // logged out, 1 for VIP, 0 otherwise.
        val accountInfoState = when {
            !BiliAccount.get(FoundationAlias.fapp).isLogin -> ACCOUNT_INFO_NOT_LOGIN
            TvUtils.isTvVip() -> ACCOUNT_INFO_VIP
            else -> ACCOUNT_INFO_TYPICAL
        }
        return ActionData1(accountInfoState)
    }

    override fun onGetAppInfo(): ActionData4<String, String, String, Boolean>? {
        val app = FoundationAlias.fapp
        return ActionData4(
            app.packageName,
            BiliConfig.getAppKey(),
            getAppSignature(app),
            BiliAccount.get(app).isLogin
        )
    }

    private fun getLocalIp(): String {
        var ip = "0.0.0.0"
        try {
            val wifiManager =
                FoundationAlias.fapp.getSystemService(Context.WIFI_SERVICE) as WifiManager
            ip = formatIp(wifiManager.connectionInfo?.ipAddress ?: 0)
        } catch (e: Exception) {
            BLog.e(TAG, "Get IP failed.", e)
        }
        return ip
    }

    /**
     * WifiManager holds the first octet in the lowest byte, so bytes are read low to high; for
     * example, 0x0101A8C0 becomes 192.168.1.1.
     */
    private fun formatIp(ipAddress: Int): String {
        return (ipAddress and 0xFF).toString() + "." +
                (ipAddress shr 8 and 0xFF) + "." +
                (ipAddress shr 16 and 0xFF) + "." +
                (ipAddress shr 24 and 0xFF)
    }

    private fun getAppSignature(context: Application): String {
        return try {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo: PackageInfo? =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo?.signatures
            // Only the first signature is hashed. A missing or empty signature array, or an
            // unknown package name, gives an empty string.
            if (signatures == null || signatures.isEmpty()) {
                return ""
            }
            val md5 = MD5.signMD5(signatures[0].toByteArray())
            BLog.i(TAG, "apk md5 = $md5")
            md5
        } catch (e: PackageManager.NameNotFoundException) {
            BLog.e(TAG, "", e)
            ""
        }
    }

    private fun loginWithQrCode(code: String): Void? {
        val app = FoundationAlias.fapp
        // If the sign-in call throws, the account refreshes below are skipped and the task carries
        // the error into onLoginFinished.
        val info = BiliAccount.get(app).callQRSignInNew(
            code,
            LoginParamHelper.getLoginCommonParams()
        )
        BiliAccount.get(app).requestForMyAccountInfo()
        AccountHelper.requestForAccountInfoByTvVip(BiliAccount.get(app), info.mAccessKey)
        return null
    }

    /**
     * Both branches report the login with serviceVersion and differ in the last argument (2 on
     * failure, 1 on success); the toast text is chosen by the same error check.
     */
    private fun onLoginFinished(task: Task<Void?>): Boolean {
        val error = task.error
        if (error != null) {
            ProjectionReporter.reportLogin(
                0, "", "", "", "",
                "", "", serviceVersion, "2"
            )
            BLog.w(TAG, "Login failed.", error)
        } else {
            ProjectionReporter.reportLogin(
                0, "", "", "", "", "",
                "", serviceVersion, "1"
            )
            BLog.i(TAG, "Login succeed.")
        }
        ToastHelper.showToastShort(FoundationAlias.fapp, if (error != null) "登录失败" else "登录成功")
        return true
    }

    private class MediaServerCallback : ImpMediaServerCallback {
        override fun onRegisterListener(register: Boolean, app: String, id: String) {}
        /**
         * Stops the shared media server once the broadcast stream has no reader; listener
         * registration events are ignored.
         */
        override fun onBroadcastStreamNoneReader(app: String, id: String) {
            MediaHelper.getInstance().stop()
        }
    }

    companion object {
        private const val TAG = "NirvanaControl"
        private const val ACCOUNT_INFO_NOT_LOGIN = -1
        private const val ACCOUNT_INFO_TYPICAL = 0
        private const val ACCOUNT_INFO_VIP = 1
        private const val SERVICE_TYPE = "urn:app-bilibili-com:service:NirvanaControl:3"
        /**
         * Takes the text after the last colon of SERVICE_TYPE, which here is 3, or 0 if there were
         * no colon.
         */
        val serviceVersion = SERVICE_TYPE.substringAfterLast(':', "0")
    }
}
