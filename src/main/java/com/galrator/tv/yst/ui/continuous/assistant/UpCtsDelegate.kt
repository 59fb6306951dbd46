/*
 * Runs the uploader continuous-play screen: it wires the fragment's two RecyclerViews, fetches the
 * uploader's videos per season through getUpperData, and feeds the results into the fragment, its
 * season map and its view model. loadUpsData fetches page 1 of a season and hands the reply to
 * UpCtsCallback, which on the first load also fills the header and the season list. loadUpVideos
 * then pages forward or backward within a season. canLoadMore is shared state that lets only one
 * paging request run at a time, and upInfoVisible, set by the callback, decides whether
 * attachPlayerRepository shows the follow widget. Each method that takes the fragment gets it
 * through a WeakReference and returns at once if it is gone.
 */
package com.galrator.tv.yst.ui.continuous.assistant

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.auth.BiliSpaceSeasons
import com.galrator.tv.yst.api.auth.UpSpaseData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.LineUgcSeason
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.continuous.fragment.UpCtsFragment2
import com.galrator.tv.yst.ui.continuous.widget.RecyclerKeyInterceptor
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.vallevan.cts.CtsDimens
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * Holds the paging and header-visibility state for one uploader screen, and is passed as the
 * delegate to each UpCtsCallback it creates.
 */
class UpCtsDelegate : UpCtsAssistant {

    /**
     * Paging gate: cleared when loadUpVideos sends a request and set again on that request's
     * success or error, so a page request made in between is dropped, not queued.
     */
    private var canLoadMore: Boolean = true
    /**
     * Set true by UpCtsCallback on the first load, and read by attachPlayerRepository to show or
     * hide the follow widget.
     */
    private var upInfoVisible: Boolean = false

    private val leftRegionItemDecoration = LeftRegionItemDecoration()

    /**
     * Cuts each card's cidList down to its first entry in place (three cids become one) and
     * returns the same list, or an empty list for null. Because nothing is copied, a second call
     * on the same result changes nothing.
     */
    private fun List<AutoPlayCard>?.trimCidLists(): List<AutoPlayCard> {
        this?.forEach {
            if ((it?.autoPlay?.cidList?.size ?: 0) > 1) {
                it?.autoPlay?.cidList = it?.autoPlay?.cidList?.subList(0, 1)
            }
        }
        return this ?: arrayListOf()
    }

    /**
     * Builds the left season list from a synthetic first entry (id 0, the given title, seasonType
     * "-1") followed by the receiver's seasons when there are any. The result is handed to
     * function, not returned.
     */
    private fun List<BiliSpaceSeasons.BiliUgcSeason>?.map(title: String, function: (List<BiliSpaceSeasons.BiliUgcSeason>) -> Unit) {
        val map: MutableList<BiliSpaceSeasons.BiliUgcSeason> = arrayListOf()
        map.add(BiliSpaceSeasons.BiliUgcSeason().also {
            it.id = 0
            it.title = title
            it.seasonType = "-1"
        })
        if (!isNullOrEmpty()) {
            map.addAll(this!!)
        }
        function(map)
    }

    /**
     * Wires the season list (rightRecyclerView, showing leftAdapter) and the card list
     * (leftRecyclerView, showing rightAdapter). Each call adds its decorations and listeners
     * again.
     */
    override fun bindFragment(fragmentWrf: WeakReference<UpCtsFragment2>) {
        val fragment = fragmentWrf.get() ?: return
        fragment.rightLayoutManager = LinearLayoutManager(fragment.context)
        fragment.rightRecyclerView?.layoutManager = fragment.rightLayoutManager
        fragment.rightRecyclerView?.adapter = fragment.leftAdapter
        fragment.rightRecyclerView?.allowUp = true
        // 设置分季列表的间距
        val margin = TvUtils.getDimensionPixelSize(CtsDimens.seasonListSpacing)
        fragment.rightRecyclerView?.addItemDecoration(ItemSpacingDecoration(margin))
        // 添加滚动监听器
        fragment.rightRecyclerView?.addOnScrollListener(ScrollPagingListener())
        // The key interceptor loads a season's cards when the season list settles on a position.
        fragment.rightRecyclerView?.onInterceptListener = InterceptListener(fragment)

        // 设置内容列表的布局管理器
        fragment.leftLayoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
        fragment.leftRecyclerView?.layoutManager = fragment.leftLayoutManager
        // 设置内容列表的间距
        val margin2 = TvUtils.getDimensionPixelSize(CtsDimens.contentListSpacing)
        fragment.leftRecyclerView?.addItemDecoration(LeftItemSpacingDecoration(fragment, margin2))

        // The card binder is registered for ICardInfo so the adapter can bind the cards it
        // receives later.
        fragment.rightAdapter.register(ICardInfo::class.java, fragment.cardBinder)
        fragment.leftRecyclerView?.adapter = fragment.rightAdapter
    }

    /**
     * 加载更多up主的视频：isAppend 为 true 时加载后一页并追加到末尾，否则加载前一页并插入到开头
     */
    override fun loadUpVideos(fragmentWrf: WeakReference<UpCtsFragment2>, activityWrf: WeakReference<Activity>, seasonId: Long, page: Int, isAppend: Boolean) {
        val fragment = fragmentWrf.get() ?: return
        // Drop the call while another page request is still in flight.
        if (!canLoadMore) {
            return;
        }
        // The fragment first moves its pager for this season, then reports which page number to
        // request.
        fragment.updatePager(page, isAppend)
        val pager: Int = fragment.getPagerValue(page, isAppend)
        // Going backward below page 1 leaves nothing to fetch, so the season is marked as having
        // no previous page and no request is sent.
        if (pager <= 0 && !isAppend) {
            fragment.setHasUpPrevPage2(page, false)
            return
        }
        setCanLoadMore(false)
        val generalService = ServiceGenerator.createService(BiliApiApiService::class.java)
        // Requests 12 cards of the computed page for this season. Unlike loadUpsData, it sends
        // currentAid 0 and both flags false.
        generalService.getUpperData(BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            BiliConfig.getAppKey(),
            BiliConfig.getBiliVersionCode().toString(),
            BiliConfig.getChannel(),
            fragment.upperMid.toString(),
            BiliConfig.getMobiApp(),
            "android",
            pager.toString(),
            12.toString(),
            BiliAccount.get(FoundationAlias.getFapp())?.loadAccountFromCache(fragment.upperMid)?.signature,
            System.currentTimeMillis().toString(),
            if (TvUtils.isSupport4K()) 1 else 0,
            fragment.searchTrace2,
            seasonId,
            0,
            false,
            false).enqueue(object : BiliApiDataCallback<UpSpaseData>() {
            override fun onDataSuccess(data: UpSpaseData?) {
                BLog.i("UpCtsFragment2", "loadUpMore...success")
                // The gate reopens before the activity check, so a closed screen never leaves
                // paging blocked.
                setCanLoadMore(true)
                val act = activityWrf.get() ?: return
                if (act.isFinishing || TvUtils.isActivityDestroy(act) || data?.result == null) {
                    return
                }
                val list = data?.result.trimCidLists()
                if (isAppend) {
                    // An empty page ends forward paging for this season, and the check below then
                    // returns before anything is appended.
                    if (list.isEmpty()) {
                        fragment.setHasUpNextPage2(page, false)
                    }
                    if (!fragment.hasUpNextPage(page)) {
                        return
                    }
                    val season: LineUgcSeason = fragment.createSeason("", list)
                    fragment.rightAdapter?.appendCards(season)
                    fragment.selectAndScroll(fragment.leftSelectPos, false)
                    // The view model queue and the stored season change only when the page belongs
                    // to the selected season; the adapter has already received the cards either
                    // way.
                    if (page == fragment.leftSelectPos) {
                        fragment.ctsViewModel.addCtsDataToLast(data?.result.trimCidLists())
                        season.getAutoPlayCardList()?.let {
                            // New cards go after the stored season's current last card.
                            val curSize = (fragment.seasonMap[seasonId] as LineUgcSeason?)?.getAutoPlayCardList()?.size ?: 0
                            (fragment.seasonMap[seasonId] as LineUgcSeason?)?.getAutoPlayCardList()
                                    ?.addAll(curSize, it);
                        }
                    }
                } else {
                    if (list.isEmpty()) {
                        fragment.setHasUpPrevPage2(page, false)
                    }
                    if (!fragment.hasUpPrevPage(page)) {
                        return
                    }
                    fragment.selectAndScrollSync(page, list.size)
                    if (page == fragment.leftSelectPos) {
                        // Shift the playing index by the number of prepended cards so it still
                        // points at the same video, e.g. index 3 with 12 new cards becomes 15.
                        fragment.ctsViewModel.curPlayingVideoPosInList += list.size
                        BLog.e("UpCtsFragment2", "updateViewModel,size:${fragment.ctsViewModel.curPlayingVideoPosInList}")
                        fragment.refreshTask.setPosition(fragment.ctsViewModel.curPlayingVideoPosInList)
                    }
                    val season: LineUgcSeason = fragment.createSeason("", list)
                    fragment.rightAdapter?.prependCards(season)
                    fragment.selectAndScroll(fragment.leftSelectPos, false)
                    if (page == fragment.leftSelectPos) {
                        fragment.ctsViewModel.addCtsDataToFirst(data?.result.trimCidLists())
                        // Inserting at index 0 keeps the stored season in the same order as the
                        // adapter.
                        season.getAutoPlayCardList()?.let {
                            (fragment.seasonMap[seasonId] as LineUgcSeason?)?.getAutoPlayCardList()
                                    ?.addAll(0, it)
                        }
                    }
                }
            }

            override fun onError(t: Throwable?) {
                setCanLoadMore(true)
                BLog.i("UpCtsFragment2", "up cts load data error, pager=$pager")
            }
        })
    }

    /**
     * repository is not read. The header comes from the fragment's upSpaceData, which
     * UpCtsCallback sets before calling this.
     */
    override fun attachPlayerRepository(fragmentWrf: WeakReference<UpCtsFragment2>, repository: PlayerDataRepository?) {
        val fragment = fragmentWrf.get() ?: return
        TvImageLoader.get().displayImage(fragment.upSpaceData?.face, fragment.coverImage)
        fragment.titleView?.text = fragment.upSpaceData?.name
        fragment.subtitleView?.text = fragment.upSpaceData?.archiveCountText ?: ""
        if (getUpInfoVisible()) {
            fragment.followWidget?.visibility = View.VISIBLE
        } else {
            fragment.followWidget?.visibility = View.GONE
        }
    }

    /**
     * Loads the first page of a season, passing keyword on to the callback as the season's
     * position in the list.
     */
    override fun loadUpsData(fragmentWrf: WeakReference<UpCtsFragment2>, title: String, seasonId: Long, keyword: Int, isPlayBtnClicked: Boolean, isLoadMore: Boolean, isSilentPrev: Boolean) {
        val fragment = fragmentWrf.get() ?: return
        var useCurrentAid = true
        // autoFocusEnabled works once: the first call after it is set sends the fragment's
        // currentAid and clears the flag, and later calls send 0.
        val currentAid = if (fragment.autoFocusEnabled) {
            fragment.autoFocusEnabled = false
            fragment.currentAid
        } else {
            useCurrentAid = false
            0L
        }

        // isNext is true only when a currentAid is sent and the call did not come from the play
        // button.
        val isNext = if (isPlayBtnClicked) false else useCurrentAid

        // Cancel the previous season request before starting a new one, so upSpaceCall always
        // holds the newest request.
        fragment.upSpaceCall?.cancel()
        val generalService: BiliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
        fragment.upSpaceCall = generalService.getUpperData(BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            BiliConfig.getAppKey(),
            BiliConfig.getBiliVersionCode().toString(),
            BiliConfig.getChannel(),
            fragment.upperMid.toString(),
            BiliConfig.getMobiApp(),
            "android",
            "1",
            12.toString(),
            BiliAccount.get(FoundationAlias.getFapp())?.loadAccountFromCache(fragment.upperMid)?.signature,
            System.currentTimeMillis().toString(),
            if (TvUtils.isSupport4K()) 1 else 0,
            fragment.searchTrace2,
            seasonId,
            currentAid, isNext, isLoadMore)
        fragment.upSpaceCall?.enqueue(UpCtsCallback(fragment, this, title, seasonId, keyword, isLoadMore, isSilentPrev))
    }

    fun getUpInfoVisible(): Boolean {
        return upInfoVisible
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    fun setUpInfoVisible(visible: Boolean) {
        upInfoVisible = visible
    }

    /**
     * One season's page of the uploader's videos (loadUpsData). The page's first load
     * (isSilentPrev) also shows the uploader and fills the season list, which starts with the
     * all-videos entry under the given title. The season is stored under its id and shown; when it
     * is the selected one, play starts at the card last watched (currentAid), else at the first.
     */
    private class UpCtsCallback(
        private val fragment: UpCtsFragment2,
        private val delegate: UpCtsDelegate,
        private val title: String,
        private val seasonId: Long,
        private val position: Int,
        private val isLoadMore: Boolean,
        private val isSilentPrev: Boolean
    ) : BiliApiDataCallback<UpSpaseData>() {
        override fun onDataSuccess(data: UpSpaseData?) {
            val act = fragment.activity
            // Reads the fragment's current activity; a detached fragment or a closing activity
            // drops the reply.
            if (act == null || act.isFinishing || TvUtils.isActivityDestroy(act)) return
            // with(delegate) is needed because trimCidLists is a private extension declared inside
            // UpCtsDelegate and needs it as the dispatch receiver.
            val cards = with(delegate) { data?.result.trimCidLists() }
            if (isSilentPrev) {
                fragment.upSpaceData = data
                delegate.setUpInfoVisible(true)
                delegate.attachPlayerRepository(WeakReference(fragment), null)
                // Called on null, so the season list gets only the synthetic entry under title.
                with(delegate) { null.map(title, LeftRegionListUpdater(fragment)) }
            }
            val season = fragment.createSeason(title, cards)
            season.seasonId = seasonId
            // A next page exists only when the server reports more than one page; a missing
            // totalPage counts as 0.
            season.hasUpNextPage = (data?.totalPage ?: 0) > 1
            fragment.seasonMap[seasonId] = season
            fragment.loadSeasonContent(position, false)
            // A season that is not selected, or that has no cards, is only stored and shown; on
            // the first load its cards are still reported to the fragment.
            if (position != fragment.leftSelectPos || cards.isEmpty()) {
                if (isSilentPrev) fragment.onDataLoaded(cards)
                return
            }
            // Reset to index 0 before locatePlayingCard runs; the position it leaves is what
            // refreshTask receives below.
            fragment.ctsViewModel.curPlayingVideoPosInList = 0
            fragment.locatePlayingCard(cards)
            fragment.ctsViewModel.clearAndSet(cards)
            fragment.onDataLoaded(cards)
            fragment.refreshTask.setPosition(fragment.ctsViewModel.curPlayingVideoPosInList)
            fragment.refreshTask.run()
            // The page's first load puts the remote's focus on the playing card, so up and down move along the
            // uploader's videos (and play the one they stop on).
            if (isSilentPrev) fragment.requestDefaultFocus()
        }

        override fun onError(t: Throwable?) {
            BLog.i("UpCtsFragment2", "up cts load seasons error, season=$seasonId, loadMore=$isLoadMore")
            // Unlike a paging error, a failed season load is reported to the fragment.
            fragment.onLoadError(t)
        }
    }

    /**
     * Loads a season's content once the season list settles on it; the two move hooks do nothing.
     */
    private class InterceptListener(val fragment: UpCtsFragment2) : RecyclerKeyInterceptor() {
        override fun onItemSettled(position: Int) {
            // Moving off the selected season resets the play marks with refreshPlayStates(-1)
            // before the new season's cards load.
            if (position != fragment.leftSelectPos) {
                fragment.cardBinder.refreshPlayStates(-1)
            }
            fragment.loadSeasonContent(position, false)
        }

        override fun onBeforeMove(direction: Int, currentParams: BusinessPerfParams?) {

        }

        override fun onFocusMoved(position: Int) {

        }

    }

}
