/*
 * Turns vertical scroll gestures into window brightness for the current activity and shows the
 * level on a PlayerBrightnessWidget. On onScrollStart it takes the starting level from the last
 * level it set, or from the system brightness setting the first time. adjustBrightness then
 * offsets that start by the scaled scroll factor, clamps the result to 0..maxLevel and writes it
 * as a 0..1 ratio into the window attributes. onDirectionChanged rebases the start to the current
 * level, so a reversed scroll continues from where it is. lastLevel is shared by all three and
 * starts at -1 to mean no level has been loaded yet.
 */
package tv.danmaku.biliplayerimpl.gesture

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.provider.Settings
import android.view.View
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class BrightnessController(context: Context, private val mBrightnessBar: PlayerBrightnessWidget) : AbstractScrollController(context) {
    // default = 255;
    private var maxLevel = 255
    private var lastLevel = -1
    private var startBrightness = 0

    /**
     * Reads the platform's maximum brightness setting so levels use the same scale as the system
     * setting; if the resource is absent (id 0) or the lookup throws, 255 is kept.
     */
    init {
        var max = 255
        try {
            val system = Resources.getSystem()
            val id = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android")
            if (id != 0) {
                max = system.getInteger(id)
            }
        } catch (e: Exception) {
            // do nothing;
        }
        maxLevel = max
    }

    override fun adjustBrightness(diffFactor: Float): Boolean {
        super.adjustBrightness(diffFactor)
        val context = currentContext()
        if (context == null) {
            return false
        }
        val scaleDiff = scaleDiff(diffFactor)
        // Half of the scaled factor times maxLevel is added to the start: with start 100,
        // scaleDiff 0.4 and maxLevel 255 this gives floor(100 + 51) = 151.
        var newLevel = Math.floor((startBrightness + 0.5f * scaleDiff * maxLevel).toDouble()).toInt()
        PlayerLog.i(
            "BrightnessController", "brightness " + newLevel + "/" + maxLevel + ",level start:" + startBrightness + ",diffFactor:" + scaleDiff
        )
        // The clamp runs after logging, so the log can show values outside 0..maxLevel.
        newLevel = Math.max(Math.min(newLevel, maxLevel), 0)
        // The window is only touched when the level actually changes, but the indicator below is
        // refreshed on every call.
        if (newLevel != lastLevel) {
            lastLevel = newLevel
            val ratio = newLevel.toRatio()
            // update window
            setWindowBrightness(context, ratio)
        }
        updateIndicator(newLevel, maxLevel)
        return true
    }

    override fun onDirectionChanged(newDirection: AbstractScrollController.ScrollDirection, newDiffFactorStart: Float) {
        setDiffFactorStart(newDiffFactorStart)
        startBrightness = lastLevel
    }

    override fun onScrollStart() {
        super.onScrollStart()
        val context = currentContext()
        if (context != null) {
            // try to load last brightness;
            if (lastLevel < 0) {
                lastLevel = getSystemBrightness(context)
                startBrightness = lastLevel
            } else {
                startBrightness = lastLevel
            }
            PlayerLog.i("BrightnessController", "brightness start $startBrightness")
        }
    }

    fun hideIndicator() {
        mBrightnessBar.visibility = View.GONE
    }

    private fun updateIndicator(brightnessLevel: Int, maxLevel: Int) {
        val currentActivity = currentContext()
        val requestedOrientation = (currentActivity as? Activity)?.requestedOrientation
        //竖屏下缩小 0.8
        if (requestedOrientation != null && requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mBrightnessBar.scaleX = 0.8f
            mBrightnessBar.scaleY = 0.8f
        } else {
            mBrightnessBar.scaleX = 1f
            mBrightnessBar.scaleY = 1f
        }
        mBrightnessBar.visibility = View.VISIBLE
        mBrightnessBar.updateIndicator(brightnessLevel, maxLevel)
    }

    private fun Int.toRatio(): Float {
        // Converts a level to a window ratio clamped to 0..1, for example 151 / 255 ≈ 0.59.
        return Math.min(Math.max(this.toFloat() / this@BrightnessController.maxLevel, 0f), 1.0f)
    }

    companion object {
        fun setWindowBrightness(context: Context, ratio: Float) {
            val activity = context as? Activity
            activity?.let {
                val lp = activity.window.attributes
                // screenBrightness
                lp.screenBrightness = Math.max(ratio, 0.01f)
                activity.window.attributes = lp
            }
        }

        fun getSystemBrightness(context: Context): Int {
            // 125 is returned when the setting is missing, is not positive, or reading it throws.
            var brightness = 125
            try {
                val resolver: ContentResolver = context.contentResolver
                brightness = Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS, brightness
                )
                if (brightness <= 0) {
                    brightness = 125
                }
            } catch (ignored: Exception) {
                PlayerLog.w("BrightnessController", ignored)
            }
            return brightness
        }
    }
}
