/*
 * Reads the app's remote configuration and applies it to in-memory flags and stored preferences:
 * cover image rate, decode type, auto-launch, mini-window autoplay and a one-time start of the
 * projection service. init registers updateObserver and requests an update. applyRemoteConfig runs
 * on success, or on an error once the single retry is used up. The first apply decides
 * multi-process mode and posts the projection start two seconds later. That start notifies
 * subscribed observers and sets connectStarted, so later subscribers are called back at once.
 * setGray and setNormal filter a view through a hardware layer depending on the is_black_white
 * flag.
 */
package com.galrator.tv.yst.ui.gray

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

import com.alibaba.fastjson.JSON
import com.bilibili.commons.StringUtils
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.projection.ProjectionScreenServiceResolver
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.VideoQualityStrategy

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import tv.danmaku.android.log.BLog

object AppConfigManager {
    /**
     * Refreshed from cover_loss on every apply, falling back to 1.0.
     */
    var imgRate: Float = 1.0f
    @JvmStatic
    fun setGray(view: View) {
        val remoteConfig = AppRemoteConfig.getInstance()
        if (!remoteConfig.getBoolean("is_black_white", false)) {
            return
        }
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    @JvmStatic
    fun setNormal(view: View) {
        val remoteConfig = AppRemoteConfig.getInstance()
        if (remoteConfig.getBoolean("is_black_white", false)) {
            return
        }
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(1f)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    /**
     * Set once on the first apply and passed to startService when projection starts.
     */
    var enableProcess: Boolean = true

    /**
     * Listed Konka models always get false; other devices follow enable_projection, which defaults
     * to true.
     */
    fun enableMultiProcess(): Boolean {
        if (KonkaModelChecker.isKonkaDevice()) {
            return false
        }
        return AppRemoteConfig.getInstance().getBoolean("enable_projection", true)
    }

    private var multiProcessInit = false
    var miniAutoPlay: Boolean = true

    /**
     * True only when the AB key player.fast_release is exactly true and disable_fast_release is
     * not set; writes to this property are ignored.
     */
    var enableFastRelease: Boolean
        get() {
            val isEnable = ConfigManager.ab().get("player.fast_release") == true
            val isDisable = AppRemoteConfigV2.getBoolean("disable_fast_release", false)
            return isEnable && !isDisable
        }
        set(value) {}

    var projectionScreenServiceResolver: ProjectionScreenServiceResolver? = null
    private var retry = false
    fun init(projectionServiceResolver: ProjectionScreenServiceResolver?, retry: Boolean = true) {
        this.retry = retry
        projectionScreenServiceResolver = projectionServiceResolver
        AppRemoteConfig.getInstance().addUpdateObserver(updateObserver)
        AppRemoteConfig.getInstance().update()
    }

    private fun applyRemoteConfig() {
        val instance = AppRemoteConfig.getInstance()
        imgRate = instance.getFloat("cover_loss", 1.0f)

        // 处理解码配置
        val decodeType = instance.getString("decode_type")
        applyDecodeType(decodeType)

        // 处理多进程配置
        if (!multiProcessInit) {
            enableProcess = enableMultiProcess()
            scheduleStartup()
            multiProcessInit = true
        }

        // 处理自动启动
        applyAutoLaunch(instance)

        // 处理小窗口自动播放配置
        miniAutoPlay = instance.getBoolean("view_autoplay", true) && !TopSpeedHelper.isTopSpeed

        VideoQualityStrategy.handleStrongPlayQuality(instance)
    }

    private fun applyDecodeType(decodeType: String?) {
        // Applies only until the play type is initialized; decode_type must be numeric and within
        // 1..3, so "2" stores 2 while "5" or "abc" is ignored.
        if (!TvPreferenceHelper.getVideoPlayTypeInit(FoundationAlias.getFapp())) {
            if (StringUtils.isNumeric(decodeType) && decodeType?.toInt() in 1..3) {
                TvPreferenceHelper.setVideoPlayType(FoundationAlias.getFapp(), decodeType!!.toInt())
            }
        }
    }

    private fun applyAutoLaunch(config: AppRemoteConfig) {
        // An auto_launch of 1, the default, resets both preferences to -1 and skips the exit_win
        // JSON entirely.
        val autoLaunch = config.getInt("auto_launch", 1)
        if (autoLaunch == 1) {
            TvPreferenceHelper.setAutoStart(FoundationAlias.getFapp(), -1)
            TvPreferenceHelper.setAutoStartFreq(FoundationAlias.getFapp(), -1)
            return
        }

        val exitWinJson = config.getString("exit_win")
        val exitWin = JSON.parseObject(exitWinJson) ?: return
        val isLaunch = exitWin.getInteger("is_launch")
        val freq = exitWin.getInteger("freq")

        // Needs auto_launch exactly 0 and is_launch 1; any other auto_launch value, such as 2,
        // gives false.
        val shouldLaunch = autoLaunch == 0 && isLaunch != null && isLaunch == 1

        // Written only while the preference is still unset (-1): 0 when launching, 1 otherwise.
        if (TvPreferenceHelper.getAutoStart(FoundationAlias.getFapp()) == -1) {
            TvPreferenceHelper.setAutoStart(FoundationAlias.getFapp(), if (shouldLaunch) 0 else 1)
        }

        // The "dd" pattern keeps only the day of the month, so a change of day is detected and
        // freq is stored at most once per day.
        val simpleDateFormat = SimpleDateFormat("dd")
        val today = simpleDateFormat.format(Date())
        val savedDay = TvPreferenceHelper.getToday(FoundationAlias.getFapp())

        if (savedDay != today || savedDay.isEmpty()) {
            // freq 1 maps to 1, 2 to 99 and 3 to 3; null or any other value maps to 1.
            val freqValue = when (freq) {
                1 -> 1
                2 -> 99
                3 -> 3
                else -> 1
            }
            TvPreferenceHelper.setAutoStartFreq(FoundationAlias.getFapp(), freqValue)
            TvPreferenceHelper.saveToday(FoundationAlias.getFapp(), today)
        }
    }

    private fun scheduleStartup() {
        if (connectStarted) return
        // Posted with a 2000 ms delay; startProjection checks connectStarted again when it runs.
        HandlerThreads.getHandler(0).postDelayed({ startProjection() }, 2000L)
    }

    private fun startProjection() {
        if (connectStarted) return
        val resolver = projectionScreenServiceResolver
        if (resolver == null) {
            BLog.e("ProjectionService startup exception")
        } else {
            resolver.startService(FoundationAlias.getFapp(), enableProcess)
        }
        // Shares the lock with subscribe, so an observer subscribing around the start is notified
        // either from the list here or directly there, and is not missed.
        synchronized(this) {
            observers.forEach { it.onFinish() }
            connectStarted = true
        }
    }

    var connectStarted: Boolean = false

    private val observers: CopyOnWriteArrayList<RemoteConfigObserver> = CopyOnWriteArrayList()

    /**
     * Once startup has run, onFinish fires immediately; an observer already in the list is not
     * added twice.
     */
    fun subscribe(observer: RemoteConfigObserver) {
        synchronized(this) {
            if (connectStarted) {
                observer.onFinish()
            }
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    fun unSubscribe(observer: RemoteConfigObserver) {
        synchronized(this) {
            observers.remove(observer)
        }
    }

    private val updateObserver = object : AppRemoteConfig.UpdateObserver {
        override fun onSuccess() {
            applyRemoteConfig()
        }

        // The first error triggers one more update when init allowed retry; a later error applies
        // whatever values the config instance holds.
        override fun onError() {
            if (retry) {
                retry = false
                AppRemoteConfig.getInstance().update()
            } else {
                applyRemoteConfig()
            }
        }
    }

    const val OPCODE_FAWKESLASER = 1007

    @JvmField
    val DEVICE_ZIDOO_X9S = "ZIDOO_X9S"
}
