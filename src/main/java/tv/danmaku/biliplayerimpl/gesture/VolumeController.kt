package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.media.AudioManager
import android.view.View

/**
 * Changes the volume of the player's audio stream as the user drags, from where it was at the drag's start, and
 * shows the level in the volume widget.
 */
class VolumeController(context: Context, private val streamType: Int, private val widget: PlayerVolumeWidget) :
    AbstractScrollController(context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var startVolume = 0

    override fun onScrollStart() {
        super.onScrollStart()
        startVolume = audioManager.getStreamVolume(streamType)
    }

    /** delta is the part of the height dragged (up is positive). */
    fun adjustVolume(delta: Float) {
        adjustBrightness(delta)
        val max = audioManager.getStreamMaxVolume(streamType)
        val level = Math.max(0, Math.min(max, Math.round(startVolume + scaleDiff(delta) * max)))
        audioManager.setStreamVolume(streamType, level, 0)
        widget.visibility = View.VISIBLE
        widget.updateVolume(level, max)
    }

    override fun onDirectionChanged(newDirection: ScrollDirection, newDiffFactorStart: Float) {
        setDiffFactorStart(newDiffFactorStart)
        startVolume = audioManager.getStreamVolume(streamType)
    }

    fun hideIndicator() {
        widget.visibility = View.GONE
    }
}
