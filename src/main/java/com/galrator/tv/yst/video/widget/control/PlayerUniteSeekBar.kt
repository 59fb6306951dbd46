/*
 * Seek bar widget that installs itself as its own SeekBar listener and forwards every change,
 * touch-start and touch-stop event to a listener set from outside, widening fromUser with a
 * one-shot flag. While the widget is active it holds a SeekService binding through the player's
 * service manager, and it releases that binding when it goes inactive. bindPlayerContainer must
 * run before onWidgetActive or onWidgetInactive, because both read the lateinit container. A
 * chosen high-energy item moves the bar to the first value of its segment.
 */
package com.galrator.tv.yst.video.widget.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar
import com.bilibili.lib.media.resource.IHighEnergy
import com.galrator.tv.yst.video.SeekService
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class PlayerUniteSeekBar : PlayerSeekControlWidget, SeekBar.OnSeekBarChangeListener {
    private var delegateListener: SeekBar.OnSeekBarChangeListener? = null
    private var registeredListener: SeekBar.OnSeekBarChangeListener? = null
    private lateinit var mPlayerContainer: PlayerContainer
    private var initialized: Boolean = false
    private val seekServiceClient2 = PlayerServiceManager.Client<SeekService>()
    private var pendingFromUser = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    private fun init(context: Context, attrs: AttributeSet?) {
        if (initialized) return

        initialized = true
    }

    /**
     * If this changes the value, the platform reports it through onProgressChanged with fromUser
     * false.
     */
    fun resetProgress() {
        progress = 0
    }

    /** A high-energy mark was chosen: the bar moves to its start and the player seeks there. */
    fun onHighEnergyChanged(item: IHighEnergy?) {
        // A null item, a null segment or an empty segment returns before progress or the seek is
        // touched.
        val start = item?.segment?.firstOrNull() ?: return
        progress = start.toInt()
        applySeek()
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        super.bindPlayerContainer(playerContainer)
        this.mPlayerContainer = playerContainer
    }

    /**
     * The delegate gets the platform's fromUser or pendingFromUser; pendingFromUser is cleared
     * here, so it covers at most one progress change.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val fromUserFlag = fromUser || pendingFromUser
        pendingFromUser = false
        delegateListener?.onProgressChanged(seekBar, progress, fromUserFlag)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        delegateListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        delegateListener?.onStopTrackingTouch(seekBar)
    }

    override fun onWidgetActive() {
        super.onWidgetActive()
        // The same client object is unbound in onWidgetInactive, so the bind and the unbind pair
        // up.
        mPlayerContainer.playerServiceManager
            .bindService(PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java), seekServiceClient2)
        if (mPlayerContainer.playerCoreService.duration <= 0) {
        }

    }

    override fun onWidgetInactive() {
        super.onWidgetInactive()
        mPlayerContainer.playerServiceManager
            .unbindService(PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java), seekServiceClient2)
    }

    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
        // The platform listener is always this object, so the caller's listener receives only what
        // the overrides above forward.
        registeredListener = this
        super.setOnSeekBarChangeListener(registeredListener)
        this.delegateListener = l
    }

    override fun setProgressDrawable(d: Drawable?) {
        super.setProgressDrawable(d)
    }
}
