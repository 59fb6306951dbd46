/*
 * Splits a bound module's card list into pages of 20 when it is an episode list longer than one
 * page and the current playable params are not a TV show; otherwise the whole list stays unpaged.
 * A bind call must run first: it clears state, stores the session and fixes the loaded page and
 * the position inside it. selectPage later moves only pageIndex, and the card and index getters
 * compare it with loadedPageIndex to decide whether a selection is on view.
 */
package com.galrator.tv.yst.video.unite.ui

import android.text.TextUtils
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.ui.base.IScmidProvider
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 剧集分页状态管理器 — 将播放列表按 [PAGE_SIZE] 分页，并记录当前页与选中位置。
 */
class PagedPlayListManager() {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private var session: ModuleData? = null
    private var pages: List<List<AutoPlayCard>>? = null
    private var currentCards: List<AutoPlayCard>? = null
    /**
     * Page on view; -1 means the list is not paged.
     */
    private var pageIndex: Int = -1

    /**
     * Position inside currentCards: selected position 45 when paged gives page 45 / 20 = 2 and
     * index 45 % 20 = 5; unpaged it is the raw position.
     */
    private var indexInPage: Int = -1
    private var loadedPageIndex: Int = -1

    /**
     * Position in horizontalData of the Play given to bindPlay, -1 if absent; reset leaves it
     * untouched, so bindSession keeps the previous value.
     */
    private var currentIndex: Int = -1

    /**
     * Unpaged, reads selectedPosition from the horizontalData entry at currentIndex (-1 if out of
     * range); paged, gives indexInPage only while the loaded page is on view, else -1.
     */
    private fun findIndex(): Int {
        var result = -1
        if (pageIndex == -1) {
            result =
                session?.horizontalData?.getOrNull(currentIndex)?.selectedPosition ?: -1
        } else if (pageIndex == loadedPageIndex) {
            result = this.indexInPage
        }
        return result
    }

    /** 取当前播放参数；TvPlayableParams 须直接继承 Video.PlayableParams，否则抛出异常 */
    private fun currentTvPlayableParams(): TvPlayableParams? {
        val service = session?.playerContainer?.videoPlayDirectorService ?: return null
        // The check is on classes, not on the returned value, so once a service exists it throws
        // on every call or on none; shouldPaginate and the title getters pass the exception on.
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        return service.currentPlayableParamsV2 as? TvPlayableParams
    }

    /**
     * Pages are subList views of the given list: 45 cards give 2 + 1 = 3 pages, [0,20), [20,40)
     * and [40,45); null or empty input leaves pages unchanged.
     */
    private fun splitIntoPages(list: List<AutoPlayCard>?) {
        if (list.isNullOrEmpty()) return
        val total = list.size
        val pageCount = total / PAGE_SIZE + if (total % PAGE_SIZE != 0) 1 else 0

        val allPages = ArrayList<List<AutoPlayCard>>(pageCount)
        for (i in 0 until pageCount - 1) {
            allPages.add(list.subList(i * PAGE_SIZE, (i + 1) * PAGE_SIZE))
        }
        allPages.add(list.subList((pageCount - 1) * PAGE_SIZE, total))
        this.pages = allPages
    }

    fun reset() {
        session = null
        pages = null
        currentCards = null
        pageIndex = -1
        indexInPage = -1
        loadedPageIndex = -1
    }

    fun getCurrentCards(): List<AutoPlayCard> = currentCards ?: emptyList()

    fun getPageIndex() = pageIndex

    /**
     * For 45 cards: "1~20", "21~40", then last = 2 * 20 + 1 = 41 and 41 + 5 - 1 = 45 gives
     * "41~45".
     */
    fun getPageRanges(): List<String> {
        val currentPages = this.pages
        return if (currentPages.isNullOrEmpty()) emptyList<String>() else
            ArrayList<String>(currentPages.size).apply {
                repeat(currentPages.size - 1) { i ->
                    add("${i * PAGE_SIZE + 1}~${(i + 1) * PAGE_SIZE}")
                }
                val last = (currentPages.size - 1) * PAGE_SIZE + 1
                add("$last~${last + currentPages.last().size - 1}")
            }
    }

    fun getSession(): ModuleData? = session

    /**
     * Only list type 10 gets a counter, and only while TV playable params exist; the counter uses
     * indexInPage, which is page-relative when paged.
     */
    fun getListTitle(): String? {
        val isTvSeries = session?.listData?.listType == 10
        val suffix = if (isTvSeries) {
            val playableParams = currentTvPlayableParams()
            if (playableParams != null) " (${this.indexInPage + 1}/${session?.listData?.listCards?.size})" else ""
        } else ""
        return session?.listData?.listName?.let { "$it$suffix" }
    }

    /**
     * With currentIndex 0, position ≥ 0 and session list type 4, gives the session name plus
     * position + 1 over the card count; otherwise a type 4 horizontalData entry gives its name
     * with its card count and any update time, type 9 its bare name, anything else null.
     */
    fun getTitleAt(position: Int): String? {
        val isLongVideo = currentIndex == 0 && position >= 0 && (session?.listData?.listType == 4)
        val result = if (!isLongVideo) {
            val selectData = session?.horizontalData?.getOrNull(currentIndex)

            val isTvSeries = !(currentIndex == 0 && position >= 0) && selectData?.listData?.listType == 4
            if (isTvSeries) {
                val updateTime = session?.horizontalData?.getOrNull(currentIndex)?.listData?.updateTime
                val total = session?.horizontalData?.getOrNull(currentIndex)?.listData?.listCards?.size
                if (TextUtils.isEmpty(updateTime)) {
                    session?.horizontalData?.getOrNull(currentIndex)?.listData?.listName?.let { "${it}（共${total}集）" }
                } else {
                    session?.horizontalData?.getOrNull(currentIndex)?.listData?.listName?.let { "${it}（${updateTime} 共${total}集）" }
                }
            } else {
                val isRelationPlay = session?.horizontalData?.getOrNull(currentIndex)?.listData?.listType == 9
                if (isRelationPlay) {
                    session?.horizontalData?.getOrNull(currentIndex)?.listData?.listName
                } else {
                    null
                }
            }
        } else {
            val isTvSeries = session?.listData?.listType == 4
            val suffix = if (isTvSeries) {
                val playableParams = currentTvPlayableParams()
                if (playableParams != null) " (${position + 1}/${session?.listData?.listCards?.size})" else ""
            } else ""
            session?.listData?.listName?.let { "${it}${suffix}" }
        }
        return result
    }

    /**
     * Type 9 picks the horizontalData entry found by bindPlay; any other value, null included,
     * picks the session's own list.
     */
    fun getPlayForType(type: Int?): Play? {
        val result = if (type == 9) {
            session?.horizontalData?.getOrNull(currentIndex)?.listData
        } else {
            session?.listData
        }
        return result
    }

    fun getListType(): Int? = session?.listData?.listType

    /**
     * All six keys are always present; a missing card, params, scmid provider or live spmid
     * becomes an empty value.
     */
    fun buildReportParams(playSceneModule: String): MutableMap<String, String> {
        val card = session?.playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        val params = session?.playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2
        val scmid = (session?.playerContainer?.context as? IScmidProvider)?.scmid ?: ""
        return mutableMapOf<String, String>().apply {
            put("play_scene_page", card?.playScenePage ?: "")
            put("play_scene_module", playSceneModule)
            put("scmid", scmid)
            put("from_spmid", params?.fromSpmid ?: "")
            put("spmid", params?.spmid ?: "")
            put("spmid_from", (params as? TvPlayableParams)?.liveSpmid ?: "")
        }
    }

    /**
     * Null when nothing is selected or a page other than the loaded one is on view; an
     * out-of-range index also gives null.
     */
    fun getCurrentCard(): AutoPlayCard? {
        val cards = currentCards
        val idx = indexInPage
        return if (cards.isNullOrEmpty() || idx < 0) null
        else if (pageIndex != -1 && pageIndex != loadedPageIndex) null
        else cards.getOrNull(idx)
    }

    fun getSelectedCard(): AutoPlayCard? {
        val cards = currentCards
        val idx = indexInPage
        return if (cards.isNullOrEmpty() || idx < 0) null
        else if (pageIndex != -1 && pageIndex != loadedPageIndex) null
        else cards.getOrNull(idx)
    }

    fun setIndexInPage(index: Int) {
        indexInPage = index
    }

    /**
     * In decoupling mode an unpaged list reports the horizontalData entry's selectedPosition
     * through findIndex; otherwise indexInPage, and -1 while a non-loaded page is on view.
     */
    fun getPlayIndex(): Int {
        val supportDecoupling =
            session?.playerContainer?.playerParams?.config?.isDecouplingPlayer == true

        return if (supportDecoupling) {
            findIndex()
        } else if (pageIndex == -1 || pageIndex == loadedPageIndex) {
            indexInPage
        } else {
            -1
        }
    }

    fun getLoadedPageIndex(): Int = loadedPageIndex

    /**
     * A valid index moves pageIndex but loads nothing, so getCurrentCard and getPlayIndex give
     * null and -1 until the view returns to loadedPageIndex or a bind runs.
     */
    fun selectPage(index: Int): List<AutoPlayCard>? = if (index < 0 || (pages?.lastIndex ?: 0) < index) null
    else {
        pageIndex = index; pages?.get(index)
    }

    // --- 绑定逻辑 ---

    fun bindSession(item: ModuleData?) {
        reset()
        this.session = item
        if (item != null) {
            val list = item.listData?.listCards
            val idx = item.selectedPosition
            // shouldPaginate reads this.session, so it must follow the assignment above.
            if (shouldPaginate()) {
                splitIntoPages(list)
                val page = idx / PAGE_SIZE
                // If the selected position lies past the last page, currentCards stays null while
                // pageIndex still points at that page.
                val cards = if ((pages?.size ?: 0) > page) pages?.get(page) else null
                this.currentCards = cards
                pageIndex = page
                indexInPage = idx % PAGE_SIZE
                loadedPageIndex = page
                return
            } else {
                this.currentCards = list
                indexInPage = idx
            }
        }
    }

    fun bindPlay(item: ModuleData?, play: Play) {
        reset()
        this.session = item
        // Matches by Play equality against each entry's listData; a null module or no match gives
        // -1.
        currentIndex = item?.horizontalData?.indexOfFirst {
            it.listData == play
        } ?: -1
        if (item != null) {
            val list = play.listCards
            // The paged path uses the module's selectedPosition, while the unpaged path below uses
            // the matched entry's through findIndex, since reset left pageIndex at -1.
            val idx = item.selectedPosition
            if (shouldPaginatePlay(play)) {
                splitIntoPages(list)
                val page = idx / PAGE_SIZE
                val cards = if ((pages?.size ?: 0) > page) pages?.get(page) else null
                this.currentCards = cards
                pageIndex = page
                indexInPage = idx % PAGE_SIZE
                loadedPageIndex = page
                return
            } else {
                this.currentCards = list
                indexInPage = findIndex()
            }
        }
    }

    /**
     * True only for an episode-type list with more than 20 cards (exactly 20 stays unpaged) whose
     * current params exist and are not a TV show.
     */
    fun shouldPaginate(): Boolean =
        session?.listData?.let {
            it.isEpType() && (it.listCards?.size ?: 0) > PAGE_SIZE &&
                    (
                            currentTvPlayableParams()?.let { params -> !params.isTVShow() } == true
                            )
        } == true

    /**
     * Same test on a given Play; null gives false.
     */
    fun shouldPaginatePlay(play: Play?): Boolean =
        play?.let {
            it.isEpType() && (it.listCards?.size ?: 0) > PAGE_SIZE &&
                    (
                            currentTvPlayableParams()?.let { params -> !params.isTVShow() } == true
                            )
        } == true

    fun isEpisodeList(): Boolean = session?.listData?.isEpType() == true
}
