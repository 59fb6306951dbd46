/*
 * Decides whether the X5 WebView core or the system WebView is used, from remote switches read
 * once when the object is initialized and from flags in a BLKV preference store. shouldLoadX5
 * checks the blocked app state first, then the loader process, then the X5 switch together with a
 * fallback flag stored per app version code. In single-process mode it also needs a manual request
 * or a stored X5-loaded flag.
 */
package app.core

import android.content.Context
import com.bilibili.droid.ProcessUtils
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import tv.danmaku.android.log.BLog

/**
 * 用来控制是加载系统WebView还是加载X5 WebView
 * 主要功能:
 * 1. crash fallback检测
 * 2. 开关检测
 */
object WebCoreController {

    private val TAG = "WebCoreController"

    const val PREF_CORE_CONTROLLER = "web_core_controller"
    const val WEB_CORE_TYPE = "webkit_core_type"
    const val WEB_CORE_X5_LOADED = "x5_webkit_loaded" // X5 进程加载成功事件

    // x5 开关打开
    private val x5Enabled: Boolean =
        ConfigProvider.getConfig()("ff_x5_enable_43993", ConfigProvider.getSwitches().x5Default) as Boolean

    // x5 crash fallback 开关
    private val x5FallbackEnabled: Boolean =
        ConfigProvider.getConfig()("ff_x5_crash_fallback", true) as Boolean

    // x5 crash fallback 记录的key, 按版本号区分
    private var fallbackKey: String = "webkit_core_fallback_" + Foundation.instance().apps.versionCode

    /**
     * 当前内核类型
     */
    fun getCoreType(context: Context): Int {
        // The context argument is not used; the value comes from the app-wide store and is 0 when
        // never written.
        return BLKV.getBLSharedPreferences(appContext(), PREF_CORE_CONTROLLER, true)
                .getInt(WEB_CORE_TYPE, 0)
    }

    /**
     * x5 fallback激活
     */
    private var fallbackActive = BLKV.getBLSharedPreferences(appContext(), PREF_CORE_CONTROLLER, true)
            .getBoolean(fallbackKey, false)

    /**
     * Readable from any thread; writes are limited to this object.
     */
    @Volatile
    var isSdkReady: Boolean = false
        private set


    private fun appContext() = Foundation.instance().app

    fun isX5WebkitLoaded() = BLKV.getBLSharedPreferences(appContext(), PREF_CORE_CONTROLLER, true).getBoolean(WEB_CORE_X5_LOADED, false)
    /**
     * Matches any process name that contains ":x5loader".
     */
    fun isX5LoaderProcess() = ProcessUtils.myProcName().contains(":x5loader")
    fun isX5SingleProcessEnabled() = ConfigProvider.getSwitches().isSingleProcess

    /**
     * 是否需要加载X5 WebView
     * @param manual 为 true 时, 单进程模式下直接加载X5
     * @return true 加载X5
     */
    @Suppress("DuplicatedCode")
    fun shouldLoadX5(manual: Boolean = false): Boolean {
        // 拦截模式下x5默认关闭
        if (AppStateUtils.isBlocked(appContext())) {
            // This check runs before the loader-process check, so even the x5loader process gets
            // false when blocked.
            return false
        }
        if (isX5LoaderProcess()) {
            BLog.i(TAG, "is x5 loader process")
            return true
        }
        // X5 is allowed when its switch is on, unless the fallback switch is on and a fallback is
        // recorded; for example, with the fallback switch off, a recorded fallback is ignored.
        if (x5Enabled && !(x5FallbackEnabled && fallbackActive)) {
            // 单进程
            if (isX5SingleProcessEnabled()) {
                BLog.i(TAG, "needLoadX5SingleProc, isX5Loaded:${isX5WebkitLoaded()}, booting:$manual")
                // In single-process mode X5 loads only on a manual request or once the loaded flag
                // has been stored.
                return manual || isX5WebkitLoaded()
            }
            BLog.i(TAG, "enable x5, not single process")
            return true

        }
        BLog.i(TAG, "not enable x5")
        return false
    }
}
