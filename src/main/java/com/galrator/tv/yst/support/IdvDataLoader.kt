/*
 * Pages a personalized card feed from the individuation API into one growing list, and reports
 * each change to a single listener. requestList or refreshList starts a first load that replaces
 * the list, and loadNextPage fetches later pages once the viewer's position passes a threshold.
 * Each request increments pageCount and tags its callback with that page number. handleResponse
 * then updates the list, the paging limits and isLoading.
 */
package com.galrator.tv.yst.support

import com.bilibili.api.BiliConfig
import com.bilibili.cm.BCMExtra
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainIndividuation
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.util.SetupTimeManager
import tv.danmaku.android.log.BLog

class IdvDataLoader(private val feedId: String?, private val tagId: String?) {

    companion object {
        const val MAX_SIZE = 200 // 个性页支持最大条数
        const val PAGE_START = 0
    }

    /**
     * Cards shown so far, in page order. Cleared on a first-load response or by resetList, and
     * appends stop at MAX_SIZE cards.
     */
    val loadedList = ArrayList<AutoPlayCard>()

    private var externalBean : ExternalBean ?= null

    var recommendScenePage : String? = null

    /**
     * Number of the last page requested. It is incremented before each request, so the first
     * request after a reset asks for page 1. onLoadError rolls it back so a retry asks for the
     * same page.
     */
    private var pageCount = PAGE_START
    /**
     * Highest page that came back below the cap. loadNextPage only requests while pageCount is not
     * above it, so a capped or empty page ends paging.
     */
    private var maxPage = PAGE_START
    /**
     * Position the viewer must reach before the next page is fetched, stored one past the value
     * given to updatePageState.
     */
    private var nextLoadPosition = PAGE_START
    var isLoading = false

    var savePosition: Int = PAGE_START

    private var firstLoad = true
    /**
     * Set when a later page comes back empty, so that resetList restarts numbering from page 1.
     */
    private var pendingPageReset = false

    var savePlayConfig: MainIndividuation.Config? = null

    private var listener: OnLoadListener? = null

    fun setExternalBean(externalBean: ExternalBean) {
        this.externalBean = externalBean
    }

    fun setOnLoadListener(listener: OnLoadListener) {
        this.listener = listener
    }

    /**
     * Marks the next response as a first load, so it replaces loadedList instead of appending. The
     * call does nothing while a request is in flight.
     */
    fun requestList(isManual: Boolean = false) {
        if (isLoading) return
        SetupTimeManager.trace("IdvLoadHelper requestList:enter")
        firstLoad = true
        requestPage(isManual)
        isLoading = true
        SetupTimeManager.trace("IdvLoadHelper requestList:end")
    }

    /**
     * Restarts from page 1 as a manual request. Returns false and does nothing if a load is
     * already running.
     */
    fun refreshList(): Boolean {
        if (!isLoading) {
            resetPage()
            requestList(true)
            return true
        }
        return false
    }

    /**
     * Steps pageCount back so the failed page is requested again next time.
     */
    fun onLoadError() {
        pageCount--
        listener?.onLoadError()
        TvToastHelper.showToastShort(FoundationAlias.getFapp(), "服务器抽风了，再按一次试试吧~")
        isLoading = false
    }

    fun removeLoadListener() {
        listener = null
    }

    var serverSpmid = ""
        private set

    private fun requestPage(isManual: Boolean) {
        pageCount++

        val SETTING_INDIVIDUATION_SWITCH_TO_DEFAULT =
            BiliConfig.individuationEnableSwitch && BiliConfig.individuationSwitch ||
                    !BiliConfig.individuationEnableSwitch && TvPreferenceHelper.getSettingIndividuationSwitch(
                        FoundationAlias.getFapp()
                    )
        // Manual requests are sent as type 1. The switch above comes from BiliConfig when
        // individuationEnableSwitch is on, otherwise from the stored setting, and it is sent as 0
        // when true.
        val requestType = if (isManual) 1 else 0

        // Null or non-numeric ids become 0, e.g. "12a" gives 0L.
        fun parseId(s: String?): Long {
            return s?.toLongOrNull() ?: 0L
        }

        SetupTimeManager.trace("IdvLoadHelper loadPage")
        ServiceGenerator.createService(BiliApiApiService::class.java).getIndividuation(
            pageCount,
            TvUtils.getBuvid(),
            HwIdHelper.getDid(FoundationAlias.getFapp()),
            if (BiliAccount.get(FoundationAlias.getFapp()).isLogin()) 2 else 1,
            BiliAccount.get(FoundationAlias.getFapp()).getAccessKey(),
            0,
            feedId,
            tagId,
            parseId(externalBean?.value?.avId),
            parseId(externalBean?.value?.epId),
            parseId(externalBean?.value?.roomId),
            parseId(externalBean?.value?.cId),
            parseId(externalBean?.value?.eSportId),
            parseId(externalBean?.value?.seasonId),
            externalBean?.from,
            BCMExtra.getValue(), requestType, if (SETTING_INDIVIDUATION_SWITCH_TO_DEFAULT) 0 else 1,
            if (BiliConfig.isNewFullScreenStyle) 2 else 1
        ).enqueue(IndividuationCallback(this, pageCount))
    }

    private fun handleResponse(data: MainIndividuation?, page: Int) {
        // Replaced on every successful response, and becomes empty when the response has no spmid.
        serverSpmid = data?.spmid ?: ""
        val list = data?.items
        if (!list.isNullOrEmpty()) {
            if (firstLoad) {
                applyPlayConfig(data?.conf)
                if (data != null) {
                    listener?.setData(data)
                    recommendScenePage = data.recommendScenePage
                }
                loadedList.clear()
                appendCards(list, data)
                // A first page of 20 cards sets maxPage to this page and nextLoadPosition to 1, so
                // the next page is fetched as soon as the viewer moves past the first card.
                updatePageState(maxPage = page, nextLoadPosition = 0)
                firstLoad = false
                notifyResetLoad()
            } else {
                val startIndex = loadedList.size
                // With 190 cards loaded and 20 returned, only 10 are appended. maxPage is not
                // advanced here, so pageCount now exceeds it and loadNextPage stops. With 200
                // already loaded, nothing is added.
                if (list.size + startIndex >= MAX_SIZE) {
                    val subSize = MAX_SIZE - startIndex
                    if (subSize > 0) {
                        val subList = list.subList(0, subSize)
                        appendCards(subList, data)
                        notifyAddLoad(startIndex, subList.size)
                    }
                } else {
                    appendCards(list, data)
                    notifyAddLoad(startIndex, list.size)
                    // With 20 cards loaded before this page, nextLoadPosition becomes 21.
                    updatePageState(page, startIndex)
                }
            }
        } else {
            // An empty first page leaves firstLoad set. An empty later page leaves maxPage
            // unchanged, which stops further paging.
            if (firstLoad) {
                notifyEmptyLoad()
            } else {
                pendingPageReset = true
            }
        }
        isLoading = false
    }

    private fun applyPlayConfig(config: MainIndividuation.Config?) {
        savePlayConfig = config
        config ?: return
        listener?.setPlayConfig(config)
    }

    private fun appendCards(list: List<AutoPlayCard>, data: MainIndividuation?) {
        list.forEach { auto ->
            auto.scenePage = data?.recommendScenePage
            PlayDataFitHandler.fitIdv(auto, !IndividualHelper.isPrimary(feedId))
            loadedList.add(auto)
        }
    }

    private fun updatePageState(maxPage: Int, nextLoadPosition: Int) {
        this.maxPage = maxPage
        this.nextLoadPosition = nextLoadPosition + 1
        SetupTimeManager.trace("IdvLoadHelper refreshLoad")
    }

    fun loadNextPage(currentPosition: Int) {
        if (isLoading) return

        if (currentPosition >= this.nextLoadPosition) {
            if (this.pageCount <= this.maxPage) {
                requestPage(false)
                isLoading = true
            }
        }
    }

    /**
     * Keeps pageCount unless the end was reached, so a following requestList fetches the next page
     * number but replaces the list as a first load.
     */
    fun resetList() {
        this.firstLoad = true
        loadedList.clear()
        if (pendingPageReset) {
            resetPage()
            pendingPageReset = false
        }
    }

    fun resetPage() {
        pageCount = PAGE_START
    }

    private fun notifyResetLoad() {
        listener?.onResetLoad()
    }

    private fun notifyAddLoad(position: Int, count: Int) {
        listener?.onAddLoad(position, count)
        SetupTimeManager.trace("IdvLoadHelper notifyAddLoad")
    }

    private fun notifyEmptyLoad() {
        listener?.onEmptyLoad()
    }

    /**
     * Ignored while the list is empty, so an earlier saved position survives.
     */
    fun savePage(position: Int) {
        if(loadedList.isNotEmpty()) {
            savePosition = position
        }
    }

    interface OnLoadListener {
        fun setData(data: MainIndividuation)
        fun setPlayConfig(conf: MainIndividuation.Config)
        fun onResetLoad()
        fun onAddLoad(startIndex: Int, size: Int)
        fun onEmptyLoad()
        fun onLoadError()
    }

    /**
     * Carries the page number from send time through to handleResponse, and sends errors to
     * onLoadError.
     */
    class IndividuationCallback(private val helper: IdvDataLoader, private val page: Int) :
        BiliApiDataCallback<MainIndividuation>() {

        override fun onDataSuccess(data: MainIndividuation?) {
            SetupTimeManager.trace("IdvLoadHelper IndividuationCallback:onDataSuccess enter")
            BLog.i("LoadIdvHelper", "IndividuationCallback onSuccess data ${data?.items?.size} page $page")
            helper.handleResponse(data, page)
            SetupTimeManager.trace("IdvLoadHelper IndividuationCallback:onDataSuccess end")
        }

        override fun onError(t: Throwable?) {
            BLog.e("LoadIdvHelper", "IndividuationCallback onError $t")
            helper.onLoadError()
        }
    }
}
