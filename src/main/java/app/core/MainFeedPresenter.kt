/*
 * Drives an auto-playing card feed over a list held by an IdvDataLoader taken from IdvLoadCache,
 * moving a position index through that list and handing cards to the view. setSpmidParams must run
 * before anything else, because it sets the lateinit loader and playList. Stepping forward asks
 * the loader for more pages, and past 200 cards it requests a new list instead. Loader callbacks
 * update the view, and a reset waits on SetupTimeManager when setup is unfinished. Live-state
 * events and the guide configs from setPlayConfig decide when the current card ends early and when
 * tips are shown.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.main.MainIndividuation
import com.galrator.tv.yst.api.main.MainIndividuation.Config
import com.galrator.tv.yst.api.main.MainIndividuation.Config.GuideConfig
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.IdvDataLoader
import com.galrator.tv.yst.support.IdvLoadCache
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.FeedTipHandler
import com.galrator.tv.yst.util.SetUpListener
import com.galrator.tv.yst.util.SetupTimeManager
import tv.danmaku.android.log.BLog

/***
 * 刷视频 背后生成播放列表类
 */
class MainFeedPresenter(override var view: AutoPlayCardView) : BasePresenter<AutoPlayCardView>, AutoPlayPresenter, IdvDataLoader.OnLoadListener, SetUpListener, RecLiveStateHelper.LiveStateListener {

    companion object {
        private const val TAG = "MainFeedPresenter"
    }

    private var pageTag: String? = null
    private var pageSpmid: String? = null
    private var channelKey: String? = null
    /**
     * Assigned only in setSpmidParams, so any earlier member access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataLoader: IdvDataLoader
    /**
     * Index into playList of the card currently shown, changed only through playCardAt,
     * restoreSavedPosition and onResetLoad.
     */
    private var position = 0
    private lateinit var playList: ArrayList<AutoPlayCard>
    private var playConfig: Config? = null
    private var noFullGuideConfig: GuideConfig? = null
    private var fullGuideConfig: GuideConfig? = null
    /**
     * Room ids reported as no longer live, created on the first such report and never emptied
     * here.
     */
    private var liveRooms: HashSet<Long>? = null
    /**
     * Set to true by startAutoPlay and never reset in this class.
     */
    private var attached = false

    override val token: Int
        get() = 1

    override val title: Boolean
        get() = dataLoader.refreshList()

    override val serverSpmid: String
        get() = dataLoader.getServerSpmid()

    override val currentPosition: Int
        get() = position

    /**
     * Defaults to true when no play config has been set yet.
     */
    override val loading: Boolean
        get() = playConfig?.autoNext ?: true

    override val spmid: Pair<String?, String?>
        get() = Pair(pageSpmid, channelKey)

    override val showing: ArrayList<AutoPlayCard>
        get() = playList

    override val isFinished: Boolean
        get() = attached

    override fun containsCid(cardId: Long): Boolean {
        return liveRooms?.contains(cardId) ?: false
    }

    override val isWarning: Boolean
        get() = AutoPlayUtils.isAd(getItem()?.cardType)

    override val autoPlayEnabled: Boolean
        get() {
            BLog.i(TAG, "processFullTip item: ${getItem()} needShowFullTip: ${FeedTipHandler.needShowFullTip}")
            val item = getItem()
            val notAd = !AutoPlayUtils.isAd(item?.cardType)
            // The full-screen tip needs the current card to be neither an ad nor live, and
            // FeedTipHandler must accept the guide rate; the countdown falls back to 5 without a
            // guide.
            if (notAd && FeedTipHandler.showFullTip(fullGuideConfig?.rate) && !AutoPlayUtils.isLive(getItem()?.cardType)) {
                view.setCountdown(fullGuideConfig?.delay ?: 5)
                return true
            }
            return false
        }

    override fun getItem(offset: Int): AutoPlayCard? {
        val index = position + offset
        // Offsets are relative, e.g. position 3 with offset -1 reads index 2, and anything out of
        // range gives null instead of throwing.
        return if (index < 0 || index >= playList.size) null else playList[index]
    }

    override fun startAutoPlay() {
        attached = true
        // A primary page that already holds cards resumes from its saved state, and every other
        // case asks the loader for a fresh list.
        if (IndividualHelper.isPrimary(pageTag) && playList.isNotEmpty()) {
            restoreSavedPosition()
        } else {
            onPlayEnd()
        }
    }

    private fun playCardAt(position: Int, isNext: Boolean, perfParams: BusinessPerfParams?) {
        // An out-of-range index is ignored silently, leaving position and the view unchanged.
        if (position >= 0 && position < playList.size) {
            val card = playList[position]
            card.loc = view.getTitle()
            card.perfParams = perfParams
            this.position = position
            view.showCard(card, isNext)
        }
    }

    override fun showItem(manual: Boolean, params: BusinessPerfParams?): Boolean {
        // Steps back one card and returns false at the first card.
        return if (position > 0) {
            playCardAt(position - 1, manual, params)
            true
        } else {
            false
        }
    }

    override fun prepareNextItem(manual: Boolean, params: BusinessPerfParams?): Boolean {
        // With 10 cards and position 8 it plays index 9 and prefetches, while at position 9 it
        // falls through to requestMoreCards and returns false.
        return if (position < playList.size - 1) {
            playCardAt(position + 1, manual, params)
            dataLoader.loadNextPage(position)
            true
        } else {
            requestMoreCards()
            false
        }
    }

    private fun restoreSavedPosition() {
        // Saved config and position come from the loader, and if the view is hidden only the
        // position is stored so later playback starts there.
        dataLoader.apply { }.let {
            playConfig = it.getSavePlayConfig()
            val pos = it.getSavePosition()
            view.showReplay()
            if (view.isShowing()) {
                view.setAutoPlay(true)
                playCardAt(pos, true, null)
                view.hideLoading()
            } else {
                position = pos
            }
        }
    }

    override fun clearItems() {
        playCardAt(position, true, null)
    }

    override fun replaceItem(position: Int, item: AutoPlayCard) {
        playList.add(0, item)
    }

    fun requestMoreCards() {
        // Beyond 200 loaded cards the list is requested again rather than extended.
        if (playList.size < 200) {
            dataLoader.loadNextPage(position)
        } else {
            onPlayEnd()
        }
    }

    override fun onPlayEnd() {
        dataLoader.requestList()
    }

    override fun getRecommendScenePage(): String? = dataLoader.getRecommendScenePage()

    override fun getDismiss(): String? = pageTag

    override fun setSpmidParams(pageTag: String?, spmid: String?, channelKey: String?) {
        dataLoader = IdvLoadCache.getLoader(pageTag, channelKey)
        var temp = spmid
        // An empty or null spmid is replaced with the default before the channel key is parsed
        // from it.
        if (temp.isNullOrEmpty()) {
            temp = "ott-platform.ott-recommend.0.0"
        }
        if (IndividualHelper.isCompatibleChannel(channelKey)) {
            this.channelKey = channelKey
        } else {
            // The key is the text after ".0.0" and the next character, e.g. "a.b.0.0.xyz" gives
            // index 3 and "xyz"; the default spmid has nothing after it, so channelKey stays
            // unchanged.
            val beginIndex = temp.indexOf(".0.0")
            if (beginIndex > 0 && beginIndex + 5 < temp.length) {
                this.channelKey = temp.substring(beginIndex + 5)
            }
        }
        this.pageSpmid = temp
        this.pageTag = pageTag

        // Runs after the loader is fetched, so the list and the listener belong to the same
        // loader.
        playList = dataLoader.loadedList
        dataLoader.setOnLoadListener(this)
    }

    override fun setData(data: MainIndividuation) {
    }

    override fun handleExternalBean(bean: ExternalBean) {
        // Only beans whose recommend value is "1" reach the loader.
        if (bean.value.recommend == "1") {
            dataLoader.setExternalBean(bean)
        }
    }

    override fun onAddLoad(offset: Int, size: Int) {
        view.updateProgress(offset, size)
    }

    override fun onAttach() {
        RecLiveStateHelper.registerLiveMsg(this)
    }

    override fun onDetach() {
        dataLoader.removeLoadListener()
        // Primary pages keep their position for restoreSavedPosition, and other pages drop their
        // list.
        if (IndividualHelper.isPrimary(pageTag)) {
            dataLoader.savePage(position)
        } else {
            dataLoader.resetList()
        }
        RecLiveStateHelper.unRegisterLiveMsg(this)
    }

    override fun onEmptyLoad() {
        dataLoader.resetPage()
        view.hideCard()
    }

    override fun onLoadError() {
        view.showLoading()
    }

    override fun onResetLoad() {
        // A reset always returns to the first card, but it plays only when setup is over and the
        // view is showing.
        position = 0
        view.showReplay()
        val manager = SetupTimeManager
        BLog.i(TAG, "onResetLoad setupOver: ${manager.setupOver} userVisible: ${view.isShowing()}")
        if (manager.setupOver) {
            if (view.isShowing()) {
                BLog.i(TAG, "onResetLoad userVisible play")
                view.setAutoPlay(true)
                playCardAt(position, true, null)
                view.hideLoading()
                refresh()
            }
        } else {
            // If setup is still running, the presenter registers for completion only when the view
            // is showing or the page is primary.
            val addListener = view.isShowing() || IndividualHelper.isPrimary(pageTag)
            BLog.i(TAG, "onResetLoad addListener: $addListener")
            if (addListener) {
                manager.addSetUpListener(this)
            }
        }
    }

    override fun onSetUpComplete() {
        view.dismiss()
    }

    override fun onStateChange(liveRoom: Long, liveState: Boolean) {
        BLog.i(TAG, "onStateChange liveRoom: $liveRoom, liveState: $liveState")
        // Only transitions to not-live are recorded, and if the current card is that room its
        // playback is ended.
        if (!liveState) {
            if (liveRooms == null) {
                liveRooms = hashSetOf()
            }
            liveRooms?.add(liveRoom)
            if (getItem()?.cardId == liveRoom) {
                view.onPlayEnd()
            }
        }
    }

    /***
     * 实现接口
     */
    override fun setPlayConfig(conf: Config) {
        playConfig = conf
        noFullGuideConfig = conf.getGuide(GuideConfig.NO_FULL_GUIDE)
        // playConfig is the same conf just assigned, so both guides come from one config, which is
        // also published to IdvLoadCache.
        fullGuideConfig = playConfig?.getGuide(GuideConfig.FULL_GUIDE)
        IdvLoadCache.currentConf = conf
    }

    override fun refresh() {
        val noWarning = !AutoPlayUtils.isAd(getItem()?.cardType)
        // Uses the same ad and live gating as autoPlayEnabled, but with the non-full guide,
        // passing its delay with 5 as the fallback.
        if (noWarning && FeedTipHandler.showNoFullTip(noFullGuideConfig?.rate) && !AutoPlayUtils.isLive(getItem()?.cardType)) {
            view.setSelectedIndex(noFullGuideConfig?.delay ?: 5)
        }
    }
}
