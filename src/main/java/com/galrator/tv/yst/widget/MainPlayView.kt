/*
 * Hosts the player widgets (a cover/title layout, a video surface and a seek bar) and splits the
 * work between them and a MainPlayDelegate built over this view. Playback calls such as autoPlay,
 * playContent, showContent and stopPlaying go straight to the delegate. Cover, title,
 * video-surface and seek-bar visibility are handled here on the child views. init must run first,
 * since it inflates the children and creates the delegate; until then every forwarded call does
 * nothing.
 */
package com.galrator.tv.yst.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference

/**
 * 播放组件的代理类
 * 本类持有些View元素，然后将播放逻辑委托给 [MainPlayDelegate]
 */
class MainPlayView : FrameLayout, IMainPlay, MainPlayDelegate.IMainView {

    private var videoPlayView: View? = null

    private var seekBar: SeekBar? = null
    private var mUniteTitleCoverLayout: UniteTitleCoverLayout? = null

    override val isAttachWindow: Boolean
        get() = ViewCompat.isAttachedToWindow(this)

    /**
     * Held weakly so the view does not keep its host fragment alive; fragment is null before
     * setHostFragment or once the fragment is collected.
     */
    private var wrOwnerFragment:WeakReference<Fragment>? = null

    override val fragment: Fragment?
        get() = wrOwnerFragment?.get()

    override fun getContent(): AutoPlayCard? = playDelegate?.getContent()

    override val isTitleShow: Boolean
        get() = mUniteTitleCoverLayout?.isTitleVisible() ?: false

    /**
     * Null when the context is not itself an Activity, for example a wrapped context.
     */
    override val activity: Activity?
        get() = context as? Activity

    override fun getRealTitle(): String? = playDelegate?.getRealTitle()

    /**
     * Reads the per-instance id assigned in init, or 0 if the layout has no video view.
     */
    override val videoViewId: Int
        get() = videoPlayView?.id ?: 0

    override fun getPlayOwner(): WeakReference<IPlayOwner>? = playDelegate?.getPlayOwner()

    private var playDelegate : IMainPlay? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    override fun autoPlay() {
        playDelegate?.autoPlay()
    }

    override fun displayCover(data: AutoPlayCard?, seekProgress: Pair<Int, Long>?,  outerView: View?) {
        // For cards that UniteTitleCoverLayout classes as detail OGv or serial, the card is marked
        // for cover preload at the given episode. For example, seekProgress (3, 12000) gives
        // preloadEpIndex 3, and 3 is also passed to renderLayout. A null seekProgress gives 0.
        if (UniteTitleCoverLayout.isDetailOGvOrSerial(data)) {
            data?.preloadCover = true
            data?.preloadEpIndex = seekProgress?.first ?: 0
        }
        // The title flag is null when no play owner is set or it has been collected.
        mUniteTitleCoverLayout?.renderLayout(data, outerView, seekProgress?.first ?: 0 , playDelegate?.getPlayOwner()?.get()?.needShowTitle())
    }

    override fun hideCover(isFadeOut: Boolean) {
        if (isFadeOut) {
            mUniteTitleCoverLayout?.fadeOutCover()
        } else {
            mUniteTitleCoverLayout?.hideAndReset()
        }
    }

    override fun hideCoverAndTitle() {
        mUniteTitleCoverLayout?.hideAndReset()
    }

    override fun manualPlay() {
        playDelegate?.manualPlay()
    }

    override fun notifyContentVisible(visibility: Int) {
        mUniteTitleCoverLayout?.notifyOuterViewVisible(visibility)
    }



    override fun playContent(content: AutoPlayCard, seekProgress: Pair<Int, Long>?) {
        playDelegate?.playContent(content,seekProgress)
    }

    override fun resetStatus(showCover: Boolean, data: AutoPlayCard?) {
        // Hiding the video surface and seek bar here only touches views; playback state is left to
        // the delegate.
        if (showCover) displayCover(data)
        videoPlayView?.visibility = View.GONE
        seekBar?.visibility = View.GONE
    }

    fun setHostFragment(fragment: Fragment) {
        wrOwnerFragment = WeakReference(fragment)
    }

    override fun setPlaceholderPlayer(player: ICompatiblePlayer?, content: AutoPlayCard?) {
        playDelegate?.setPlaceholderPlayer(player, content)
    }

    override fun setPlayOwner(listener: WeakReference<IPlayOwner>) {
        playDelegate?.setPlayOwner(listener)
    }


    override fun showContent(
        content: AutoPlayCard,
        readProgress: Boolean,
        autoPlay: Boolean,
        outerView: View?
    ) {
        playDelegate?.showContent(content, readProgress, autoPlay, outerView)
    }

    override fun showContent(content: AutoPlayCard, seekProgress: Pair<Int, Long>, autoPlay: Boolean, outerView: View?) {
        playDelegate?.showContent(content,seekProgress, autoPlay, outerView)
    }


    override fun showPlayView(show: Boolean) {
        videoPlayView?.visibility =  if (show) View.VISIBLE else View.GONE
    }

    /**重置进度后切换进度条的显示**/
    fun showSeekBar(show: Boolean) {
        // Progress and max are cleared before the visibility change, so a re-shown bar starts
        // empty.
        updateSeek(0, 0)
        seekBar?.visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun stopPlaying(showCover: Boolean, releaseController: Boolean) {
        playDelegate?.stopPlaying(showCover, releaseController)
    }

    fun updateSeek(progress: Int, duration: Int) {
        seekBar?.progress = progress
        seekBar?.max = duration
    }

    fun init(context: Context) {
        inflate(context, LayoutIds.mainPlayView, this)
        mUniteTitleCoverLayout = findViewById(ViewIds.uniteTitleCoverLayout)
        videoPlayView = findViewById(ViewIds.videoPlayView)
        seekBar = findViewById(ViewIds.seekBar)
        // Gives the video view an id tied to this instance, so several MainPlayView instances on
        // one screen do not share the layout's id.
        videoPlayView?.id = videoPlayView.hashCode()

        // The delegate is built only after the children are found, because it works through this
        // view.
        playDelegate = MainPlayDelegate(this)
        // The cast throws ClassCastException if the delegate does not implement
        // TitleVisibleListener.
        mUniteTitleCoverLayout?.setTitleVisibleListener(playDelegate as UniteTitleCoverLayout.TitleVisibleListener)
    }

}
