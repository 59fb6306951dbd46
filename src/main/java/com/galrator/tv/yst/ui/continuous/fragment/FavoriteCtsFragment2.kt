/*
 * Plays a favorites folder continuously, paging through it in both directions. showLoading
 * requests the first page starting at the card given in the arguments. Its callback hands the list
 * to the base fragment, records the tail cursor and then asks for earlier cards. Later pages are
 * triggered by the view model's loadHeadData and loadTailData signals, which call loadFavorites
 * and move headOffset or tailOffset to the outermost card id received. The shared isLoading flag
 * allows one paging request at a time, and an error stops further paging in the direction that
 * failed.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.favorite.FavVideoContentV2
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.BundleUtil

class FavoriteCtsFragment2 : BaseCtsFragment2() {
    /**
     * Folder, starting card and card type are read from the arguments in onCreate.
     */
    private var folderId: Long = 0
    private var aid: Long = 0
    /**
     * Paging cursors: headOffset holds the id of the earliest card loaded and tailOffset that of
     * the latest, and each is sent as the request offset.
     */
    private var headOffset: Long = 0
    private var tailOffset: Long = 0
    private var cardType: Long = 0
    /**
     * Number of cards asked for in every request.
     */
    private val pageSize = 100
    /**
     * Cleared by onError for the failing direction, after which the matching observer ignores
     * further signals.
     */
    private var canLoadHead = true
    private var canLoadTail = true

    override fun getDefaultFromPage(): Int {
        return 14
    }

    override fun isPlayerNotInTop(): Boolean {
        return false
    }

    override fun getFrom(): Int {
        return 3
    }

    override fun shouldPreload(): Boolean {
        return true
    }

    /**
     * A head load starts only on a true value, only while head paging is still allowed and only
     * when no request is running; null and false are ignored.
     */
    private val headObserver = Observer { load: Boolean? ->
        if (load==true && canLoadHead && !isLoading) {
            loadFavorites(true)
        }
    }

    private val tailObserver = Observer{ load: Boolean? ->
        if (load==true && canLoadTail && !isLoading) {
            loadFavorites(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both paging observers are detached when the view goes away.
        ctsViewModel.loadHeadData.removeObserver(headObserver)
        ctsViewModel.loadTailData.removeObserver(tailObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flags the view model that this list spans more than one page.
        ctsViewModel.hasMultiPage = true

        ctsViewModel.loadHeadData.observe(this,headObserver)
        ctsViewModel.loadTailData.observe(this,tailObserver)
    }

    private fun loadFavorites(isHead: Boolean) {
        // The guard is repeated here because the initial callback calls this method directly, not
        // only the observers.
        if (isLoading) {

            return
        }
        isLoading = true
        // Head requests start from the earliest loaded card and tail requests from the latest;
        // isHead is also sent to the API as the paging direction.
        val offset: Long = if (isHead) headOffset else tailOffset
        val biliAccount =BiliAccount.get(FoundationAlias.getFapp())
        val access = biliAccount.getAccessKey()
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getFavoritesByOffset(folderId, offset, cardType, pageSize, isHead, false, access)
            .enqueue(object : BiliApiDataCallback<FavVideoContentV2>() {
                public override fun onDataSuccess(data: FavVideoContentV2?) {
                    // The flag is reset before the activity check, so a response that arrives
                    // after the activity finished still frees it.
                    isLoading = false
                    if (activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)) {
                        return
                    }
                    val list = data?.mDataList
                    // An empty or missing page leaves the cursors and can-load flags unchanged, so
                    // the next signal repeats the same request.
                    if (list == null || list.isEmpty()) {
                        return
                    }
                    if (isHead) {
                        // Prepending shifts every existing entry, so the playing index grows by
                        // the page size to keep pointing at the same video; for example, index 3
                        // with 100 cards added becomes 103.
                        ctsViewModel.curPlayingVideoPosInList += list.size
                        ctsViewModel.addCtsDataToFirst(list)
                        // The new first card becomes the cursor for the next head request.
                        headOffset = list.first().cardId
                    } else {
                        ctsViewModel.addCtsDataToLast(list)
                        tailOffset = list.last().cardId
                    }
                }

                override fun onError(t: Throwable?) {
                    isLoading = false
                    // A failure disables only the direction that failed; the other direction keeps
                    // paging.
                    if (isHead) {
                        canLoadHead = false
                    } else {
                        canLoadTail = false
                    }
                }
            })
    }


    override fun showLoading() {
        super.showLoading()
        // Seeds the head cursor with the starting card, so the first request for earlier cards
        // begins from it.
        headOffset = aid
        val biliAccount = BiliAccount.get(FoundationAlias.getFapp())

        val statusParams = BusinessPerfParams()
        // 测 CS 接口
        statusParams.viewApiNode.start()
        // The first request pages forward (isHead false) from aid and passes true as the next
        // flag, whereas the paging calls pass false.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getFavoritesByOffset(folderId, aid, cardType, pageSize, false, true, biliAccount.getAccessKey())
            // 注意标记第一次请求
            .enqueue(InitialLoadCallback(statusParams, this))
    }

    /**
     * Nested rather than inner, so it reaches the fragment only through the constructor reference;
     * it can still set the private cursors and call loadFavorites.
     */
    private class InitialLoadCallback(
        private val statusParams: BusinessPerfParams,
        private val fragment: FavoriteCtsFragment2
    ) : BiliApiDataCallback<FavVideoContentV2>() {

        override fun onDataSuccess(data: FavVideoContentV2?) {
            val list = data?.mDataList
            // 接口刚回来就测，统计 CS 结果
            statusParams.viewApiNode.end()

            // The list is passed on even when it is null.
            fragment.loadList(list, statusParams)
            // Tail paging goes on after the last card of the first page.
            list?.lastOrNull()?.let { fragment.tailOffset = it.cardId }
            // 初始加载完毕后，加载前面的数据
            fragment.loadFavorites(true)

        }

        override fun onError(t: Throwable?) {
            // A failed first load goes to the base error handler, and the paging flags stay
            // unchanged.
            fragment.onLoadError(t)
        }
    }

    /**
     * Builds the playback report data: spmid comes from the player when it supplies one, and
     * otherwise from defaultSpmid.
     */
    override fun getReportData(): CommonData.ReportData {
        val data = CommonData.ReportData()
        val itemSpmid = secondaryController.onPlayerSpmid()
        //设置spmid参数
        data.spmid = if (itemSpmid != null) itemSpmid else defaultSpmid
        //设置fromSpmid参数
        val from = if (secondaryController.isSecondPlayMode) "ott-platform.ott-loopplay.loop-favorites.all" else fromSpmid
        data.fromSpmid = from
        // When the reported spmid differs from the stored fromSpmid, fromSpmid is replaced by the
        // player's current spmid (or the default), so the next report's fromSpmid follows it.
        if (data.spmid != fromSpmid) {
            val autoSpmid1 = secondaryController.onPlayerSpmid()
            fromSpmid = if (autoSpmid1 != null) autoSpmid1 else defaultSpmid
        }
        //设置拉起播放的方式
        data.autoPlay = "6"
        return data
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        folderId = BundleUtil.getLong(args, "favorite_folder_id")
        cardType = BundleUtil.getLong(args, "card_type")
        // 首次打开接口起点
        aid = BundleUtil.getLong(args, "aid")
        val name: String = BundleUtil.getString(args, "name")
        // In second play mode, getReportData uses this same string as fromSpmid.
        defaultSpmid = "ott-platform.ott-loopplay.loop-favorites.all"
    }
}
