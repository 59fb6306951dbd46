/*
 * Shows a volume bar, an icon plus a thumbless seek bar, and connects right-side vertical scroll
 * gestures to a VolumeController that drives the bar through updateVolume. bindPlayerContainer
 * must run first: it creates the controller, starts and binds BrightnessVolumeService, registers
 * the enable, brightness-visible and whole-scene observers, and decides whether the scroll
 * listener is attached. During a scroll, onScrollStart cancels any pending hide and marks the
 * volume shown, onScroll forwards deltas to the controller, and onScrollStop schedules the hide
 * and reports the change once. The observers feed back into refreshScrollListener or trigger an
 * immediate hide.
 */
package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.service.BrightnessVolumeService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.RenderContainerService
import tv.danmaku.biliplayerv2.service.gesture.VerticalScrollRightListener
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.toPx
import tv.danmaku.biliplayerv2.widget.IWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class PlayerVolumeWidget : LinearLayout, IWidget {
    private val enableObserver = EnableObserver()

    private val hideRunnable: Runnable = HideRunnable()

    private lateinit var mImage: ImageView

    private lateinit var mPlayerContainer: PlayerContainer

    private val scrollListener: VerticalScrollRightListener = ScrollListener()

    private lateinit var mSeekBar: SeekBar
    /**
     * getService() returns null until the binding made in bindPlayerContainer succeeds, so every
     * use of it here is null-checked.
     */
    private val serviceClient = PlayerServiceManager.Client<BrightnessVolumeService>()

    /**
     * Null until bindPlayerContainer runs; the scroll and hide paths skip it while it is null.
     */
    private var volumeController: VolumeController? = null

    // set once a scroll actually changed the volume, reported when the scroll stops
    private var volumeChanged = false
    private val visibleObserver = VisibleObserver()
    private val wholeSceneObserver = WholeSceneObserver()

    // the right-side vertical scroll only controls the volume outside whole scene mode
    private fun refreshScrollListener() {
        val service = serviceClient.getService()
        // The bound service must also have mBrightnessEnable set; any other case, including an
        // unbound service, clears the listener.
        if (service != null && service.mBrightnessEnable) {
            if (!mPlayerContainer.getRenderContainerService().isInWholeSceneMode()) {
                mPlayerContainer.getGestureService().setVerticalScrollRightListener(scrollListener)
                return
            }
        }

        mPlayerContainer.getGestureService().setVerticalScrollRightListener(null)
    }

    private fun scheduleHideDelayed(delay: Long) {
        // Removing first keeps at most one hide pending, so each call restarts the delay rather
        // than adding a second hide.
        HandlerThreads.remove(0, hideRunnable)
        HandlerThreads.postDelayed(0, hideRunnable, delay)
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        setOrientation(0)
        setClickable(false)
        setFocusable(false)
        setFocusableInTouchMode(false)
        setGravity(16)
        val paddingVertical = toPx(12.0f)
        val paddingHorizontal = toPx(12.0f)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setBackgroundResource(R.drawable.player_gesture_widget_bg)
        mImage = ImageView(context)
        val imageSize = toPx(30.0f)
        val imageParams = LinearLayout.LayoutParams(imageSize, imageSize)
        imageParams.rightMargin = toPx(12.0f)
        val drawable = ContextCompat.getDrawable(context, R.drawable.player_ic_volume)
        if (drawable != null) {
            mImage.setImageDrawable(drawable)
        }

        addView(mImage, imageParams)
        mSeekBar = AppCompatSeekBar(context)
        val seekBarParams = LinearLayout.LayoutParams(toPx(120.0f), toPx(2.0f))
        mSeekBar.setProgressDrawable(context.resources.getDrawable(R.drawable.player_gesture_progress))
        // With no thumb, the seek bar only shows the progress track.
        mSeekBar.setThumb(null)
        addView(mSeekBar, seekBarParams)
    }

    private fun setTheme(theme: Int) {
        if (theme == 1) {
            mSeekBar.setProgressDrawable(context.resources.getDrawable(R.drawable.player_gesture_progress))
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
        setTheme(playerContainer.getPlayerParams().config.getTheme())
        // This throws if the container has no context, because the controller needs one.
        val context = mPlayerContainer.getContext()!!
        val audioStreamType = mPlayerContainer.getPlayerParams().config.getIjkAudioStreamType()
        volumeController = VolumeController(context, audioStreamType, this)
        val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(BrightnessVolumeService::class.java)
        mPlayerContainer.getPlayerServiceManager().startService(descriptor)
        // The service is started before binding and queried right after, so observer registration
        // is skipped if the service is not yet available.
        mPlayerContainer.getPlayerServiceManager().bindService(descriptor, serviceClient)
        serviceClient.getService()?.registerBrightnessVisibleObserver(visibleObserver)
        serviceClient.getService()?.registerEnableObserver(enableObserver)
        // This applies the current state once; later changes arrive through the enable and
        // whole-scene observers.
        refreshScrollListener()
        mPlayerContainer.getRenderContainerService().addWholeSceneModeChangeObserver(wholeSceneObserver)
    }

    fun updateVolume(level: Int, max: Int) {
        mSeekBar.setProgress(level)
        mSeekBar.setMax(max)
        // A level of 0 or below switches to the mute icon, and any positive level switches back to
        // the normal one.
        val drawable = if (level <= 0) {
            ContextCompat.getDrawable(getContext(), R.drawable.player_ic_volume_mute)
        } else {
            ContextCompat.getDrawable(getContext(), R.drawable.player_ic_volume)
        }

        if (drawable != null) {
            mImage.setImageDrawable(drawable)
        }

        PlayerLog.i("BiliPlayerV2", "[player] voice to " + mSeekBar.getProgress().toFloat() / mSeekBar.getMax())
    }

    private inner class HideRunnable : Runnable {
        override fun run() {
            volumeController?.hideIndicator()
            // Also tells the service the volume indicator is no longer shown, mirroring
            // setVolumeShown(true) in onScrollStart.
            serviceClient.getService()?.setVolumeShown(false)
        }
    }

    private inner class ScrollListener : VerticalScrollRightListener {
        override fun onCancel() {
            // A cancelled gesture hides the bar right away instead of after the 250 ms used on a
            // normal stop.
            scheduleHideDelayed(0L)
        }

        override fun onScroll(delta: Float) {
            val controller = volumeController
            if (controller != null) {
                // ignore tiny movements
                if (Math.abs(delta) < 0.06) {
                    return
                }

                // The sign is flipped before the controller sees it, so a delta of -0.1 arrives as
                // adjustVolume(0.1).
                controller.adjustVolume(-delta)
                volumeChanged = true
            }
        }

        override fun onScrollStart() {
            // A hide still pending from the previous gesture is cancelled so the bar stays up for
            // this one.
            HandlerThreads.remove(0, hideRunnable)
            serviceClient.getService()?.setVolumeShown(true)
            volumeController?.onScrollStart()
        }

        override fun onScrollStop(delta: Float) {
            scheduleHideDelayed(250L)
            // Reports at most one event per gesture, and only if some delta passed the threshold;
            // the flag is then reset for the next gesture.
            if (volumeChanged) {
                mPlayerContainer.getReporterService().report(NeuronsEvents.NormalEvent("player.player.gesture.volume.player"))
                volumeChanged = false
            }
        }
    }

    private inner class EnableObserver : BrightnessVolumeService.EnableObserver {
        override fun onEnableChanged(enable: Boolean) {
            refreshScrollListener()
        }
    }

    private inner class VisibleObserver : BrightnessVolumeService.BrightnessVisibleObserver {
        override fun onVisibleChanged(visible: Boolean) {
            // When the service reports the brightness indicator visible, the volume bar is hidden
            // at once through the same path as a cancelled scroll.
            if (visible) {
                scrollListener.onCancel()
            }
        }
    }

    private inner class WholeSceneObserver : RenderContainerService.WholeSceneModeChangeObserver {
        override fun onWholeSceneModeChange(wholeScene: Boolean) {
            refreshScrollListener()
        }
    }
}
