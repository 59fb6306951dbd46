/*
 * Declares the presenter contract for an autoplay card list bound to an AutoPlayView. It covers
 * preparing and advancing playable cards, ad and exposure reporting, and lifecycle and visibility
 * state. It also covers access to the card list, session and selection. Only onNoMoreData has a
 * default body, which does nothing, so every other member must be implemented. Implementations
 * hold the card list returned by getItems and the selected and playing positions that the other
 * methods read and change.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface AutoPlayPresenter2 : BasePresenter<AutoPlayView> {

    fun isAutoPlayAllowed(): Boolean

    /**
     * All three arguments default to null, so callers may invoke it with no arguments.
     */
    fun prepareItem(playParams: AutoPlayCard? = null, expire: Pair<Int, Long>? = null, hotCache: String? = null)

    /**
     * Shares the currentComplete flag with isNextReady and playWithPerf; only this method defaults
     * perfParams to null.
     */
    fun prepareNextItem(currentComplete: Boolean, perfParams: BusinessPerfParams? = null): Boolean

    fun isNextReady(currentComplete: Boolean, perfParams: BusinessPerfParams?): Boolean

    fun setItem(position: Int, item: AutoPlayCard)

    fun playWithPerf(currentComplete: Boolean, perfParams: BusinessPerfParams?): Boolean

    fun reportAdShow(ad: AdExt?, position: Int, success: Boolean)

    fun reportAdProgress(ad: AdExt?, current: Long, duration: Long)

    fun showAd(ad: AdExt?)

    fun reportExposure(session: String?, loginEvent: Boolean)

    /**
     * When the caller names no following card, nextItem defaults to null and nextPosition to -1.
     */
    fun itemShowReport(isAutoPlay: Boolean, sessionId: String?, nextItem: AutoPlayCard? = null, nextPosition: Int = -1)

    fun onResume()

    fun onStart()

    fun updateState(inPlayerMode: Boolean, isFragmentVisible: Boolean, isInPlaylist: Boolean)

    fun setMuted(mute: Boolean)

    fun setFullscreen(fullscreen: Boolean)

    fun isPlaying(): Boolean

    fun selectItem(position: Int)

    fun clearItems()

    fun stopAutoPlay()

    fun onPlayStart()

    fun onPlayEnd()

    fun getCurrentItem(): AutoPlayCard?

    fun getPlayItem(related: Int = 0): AutoPlayCard?

    fun hasMoreItems(): Boolean

    /**
     * Returns the concrete mutable ArrayList type rather than a read-only List.
     */
    fun getItems(): ArrayList<AutoPlayCard>

    fun reportClick(tab: String?, event: String?, sessionId: String?, spm: String?)

    fun isItemExpired(timestamp: Long): Boolean

    fun release()
    fun isAutoPlayEnabled(): Boolean
    fun attachList(recyclerView: RecyclerView?, sessionId: String?, isExposure: Boolean)
    fun getSessionId(): String?
    fun getSourceTag(): String?
    fun getSelectedIndex(): Int
    fun getPlayPosition(): Int
    fun getTitle(): String
    /**
     * Returns two strings as a pair.
     */
    fun getSpmid(): Pair<String, String>
    fun isFinished(): Boolean

    /**
     * The feed ended while cards are still shown; they stay as they are.
     */
    fun onNoMoreData() {}

    /**
     * Called when an external Event was received.
     *
     * @param event external event
     */
    fun onExternalEvent(event: ExternalBean)
}
