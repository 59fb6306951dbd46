/*
 * Holds shared search-screen state and reporting for one activity. The companion hands out the
 * activity-scoped instance, the event fields carry values from the post methods to observers, and
 * the click handlers both navigate and report. A card click picks a destination from the card
 * type, routes there through the router with search-context extras, saves the subtitle as a recent
 * query when the host is the search activity, and then sends a click report. Report payloads are
 * built in two stages: a base map from the provider and search caches, then card-specific keys
 * layered on top. The provider is held weakly, so each value read from it falls back to an empty
 * string or a default once it is gone.
 */
package com.galrator.tv.yst.ui.search.my.repo

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.chronos.SingleLiveEvent
import com.galrator.tv.yst.cts.IPrimaryUpdater
import com.galrator.tv.yst.cts.PrimaryLoadListener
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.my.SearchMyGridHelper
import com.galrator.tv.yst.ui.search.results.FilterItem
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.SearchCache
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

class SearchViewModel : ViewModel() {

    /**
     * These are events observed by the search UI; in this class each is written only by its
     * matching post method at the end.
     */
    val tabInfoEvent = SingleLiveEvent<BiliTvSearchResult.TabInfo>()

    val filterEvent = SingleLiveEvent<LoadState>()

    val showDataEvent = SingleLiveEvent<SearchShowData>()

    val autoPlayCardEvent = SingleLiveEvent<FilterItem>()

    val itemClickEvent = SingleLiveEvent<FilterItem>()

    val selectedIdEvent = SingleLiveEvent<Long>()

    val clickDataEvent = SingleLiveEvent<SearchClickData>()

    companion object {
        /**
         * 获取ViewModel
         */
        @JvmStatic
        fun obtain(activity: FragmentActivity): SearchViewModel {
            // ViewModelProvider keyed on the activity returns the same instance to every caller
            // bound to that activity, so fragments that call obtain with the same activity share
            // these events.
            return ViewModelProvider(activity).get(SearchViewModel::class.java)
        }
    }

    /**
     * 构建上报参数
     */
    private fun buildReportParams(
        withOption: Boolean,
        itemType: Int,
        pos: Int,
        searchLogInterface: WeakReference<SearchDataProvider>,
        contentId: String,
        contentType: String,
        option: String?,
        modularInsideLocation: String?,
        modularLocation: String?,
        partition: String?,
        isIdeaMap: String?,
        interTrackId: String?,
        modularId: String?,
        modularName: String?
    ): Map<String, String> {
        // Starts from the shared base map with the caller's withOption choice, then copies it into
        // a mutable map because buildBaseParams may return a read-only map.
        val baseParams = buildBaseParams(
            withOption,
            searchLogInterface,
            contentId,
            contentType,
            option,
            modularInsideLocation,
            modularLocation,
            partition,
            isIdeaMap
        ).toMutableMap() // 转换为可变Map
        // card_type is not in the base map, so it is always added here from the raw card type
        // integer.
        baseParams["card_type"] = itemType.toString()

        // location_detail 特殊处理
        baseParams["location_detail"] = if (itemType == 16) "0" else ""

        // collection_id 特殊处理
        if (AutoPlayUtils.isSerial(itemType)) {
            // Serial cards repeat their content id as collection_id; other types leave the key
            // out.
            baseParams["collection_id"] = contentId
        }

        // internal_track_id
        if (interTrackId.isNullOrEmpty().not()) { // 同时处理null和空字符串
            // The key is written only for a non-null, non-empty id, so the elvis fallback never
            // supplies the value here.
            baseParams["internal_track_id"] = interTrackId ?: ""
        }

        // modular_id, 处理了非空和默认值"1"两种情况
        if (!TextUtils.isEmpty(modularId)) {
            baseParams["modular_id"] = modularId ?: ""
        } else {
            // This covers both null and empty, since TextUtils.isEmpty treats null as empty, so
            // modular_id is always present in the payload.
            baseParams["modular_id"] = "1"
        }

        // modular_name
        if (!TextUtils.isEmpty(modularName)) {
            // Unlike modular_id, modular_name has no default and is left out when it is null or
            // empty.
            baseParams["modular_name"] = modularName ?: ""
        }

        // trace_id comes from the session trace id, while searchid in the base map comes from the
        // search trace; the two are read separately.
        baseParams["trace_id"] = SearchTraceHelper.getSessionTraceId
        val searchWord = SearchTraceHelper.SearchWordTool
        baseParams["search_word_type"] = searchWord.searchWordType.toString()
        // The stored position is shifted by one before reporting, so a stored 0 is sent as "1" and
        // a stored 4 as "5".
        baseParams["search_word_position"] = (searchWord.searchWordPosition + 1).toString()

        return baseParams
    }

    /**
     * 公共参数构建方法
     */
    private fun buildBaseParams(
        withOption: Boolean,
        searchLogInterface: WeakReference<SearchDataProvider>,
        contentId: String,
        contentType: String,
        option: String?,
        modularInsideLocation: String?,
        modularLocation: String?,
        partition: String?,
        isIdeaMap: String?
    ): Map<String, String> {
        // Each read calls get() on its own; if the provider has been collected, text and keyword
        // become empty strings rather than failing.
        val text = searchLogInterface.get()?.getSubtitle().orEmpty()
        val keyword = searchLogInterface.get()?.getReportType().orEmpty()
        // Every value is non-null because the nullable arguments are folded to empty strings;
        // sort_type is whatever the shared search cache holds when the report is built.
        val params = mapOf(
            "text" to text,
            "contentid" to contentId,
            "keyword" to keyword,
            "searchid" to SearchTraceHelper.trace,
            "contenttype" to contentType,
            "option" to (option ?: ""),
            "modular_inside_location" to (modularInsideLocation ?: ""),
            "is_Idea_map" to (isIdeaMap ?: ""),
            "modular_location" to (modularLocation ?: ""),
            "partition" to (partition ?: ""),
            "sort_type" to SearchCache.getInstance().sortType
        )
        // When withOption is false, option is removed from a mutable copy, so the key is absent
        // rather than empty. Every buildReportParams call here passes false, while reportMoreClick
        // passes true and keeps option.
        return if (!withOption) {
            // 如果不需要option字段，则创建一个可变副本并移除
            params.toMutableMap().apply { remove("option") }
        } else {
            params
        }
    }

    /**
     * Routes a tapped search card to its destination, saves the query and sends the unified click
     * report. The branches are tried in order and the first matching card type wins; a type that
     * matches none of them is not routed but is still saved and reported.
     */
    fun onCardClick(
        pos: Int,
        data: AutoPlayCard?,
        activity: FragmentActivity?,
        searchLogInterface: WeakReference<SearchDataProvider>,
        listener: PrimaryLoadListener?,
        list: List<AutoPlayCard>
    ) {
        // Without a card or an activity, nothing is routed, saved or reported.
        data ?: return
        activity ?: return

        val avid = data.cardId
        val itemType = data.cardType
        // Provider values are read once up front and reused by every branch; each is null if the
        // provider is gone, and the extras convert them with orEmpty.
        val subtitle = searchLogInterface.get()?.getSubtitle()
        val reportType = searchLogInterface.get()?.getReportType()
        val hotFrom = searchLogInterface.get()?.getHotFrom()

        // 跳转逻辑
        if (itemType == 16) {
            // Card type 16 is opened from its own schema string through an ACTION_VIEW intent; a
            // null or empty schema skips navigation.
            data.schema?.takeIf { it.isNotEmpty() }?.let { schema ->
                try {
                    // Any exception from parsing or starting the activity is caught and dropped,
                    // so the method goes on to the recent-query and report steps.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(schema)))
                } catch (_: Exception) {
                }
            }
        } else if (AutoPlayUtils.isOGV(itemType)) {
            // OGV cards are routed with the card id as the season id; the from value is the
            // generated search source with a fixed spmid suffix appended.
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_season_id", avid.toString())
                        put(
                            "from",
                            InfoEyesReportHelper.generateFrom("search", false, avid.toString(), null) +
                                    "ott-platform.ott-search.0.0"
                        )
                        put("search_trace", SearchTraceHelper.trace)
                        put("bundle_search_key", subtitle.orEmpty())
                        put("bundle_search_input", reportType.orEmpty())
                        put("bundle_keyword_from", hotFrom.orEmpty())
                        put("internal_track_id", data.internalTrackId.orEmpty())
                    }.build(), activity
            )
            // The legacy click report wraps the id with fetchSid here, whereas the UGC branch uses
            // fetchAid and the uploader branch uses fetchMid.
            InfoEyesReportHelper.reportGeneral("tv_search_click", "5", InfoEyesReportHelper.fetchSid(avid.toString()))
        } else if (AutoPlayUtils.isUGC(itemType) || AutoPlayUtils.isIntentUgc(itemType)) {
            // The filtered card list and the load listener are handed to the primary updater only
            // when isNewFullScreenStyle is off or isSearchVideoDetail is set. This runs before
            // routeTo, so the handover happens before the player route is requested.
            if (!BiliConfig.isNewFullScreenStyle || TvUtils.isSearchVideoDetail) {
                IPrimaryUpdater.getInstance().setInitData(SearchMyGridHelper.filterAutoPlayCards(list), listener)
            }
            // UGC and intent UGC cards pass the card id as avid; generateFrom receives true here
            // instead of false as in the OGV and serial branches.
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_avid", avid.toString())
                        put(
                            "from",
                            InfoEyesReportHelper.generateFrom("search", true, avid.toString(), null) +
                                    "ott-platform.ott-search.0.0"
                        )
                        put("search_trace", SearchTraceHelper.trace)
                        put("bundle_search_key", subtitle.orEmpty())
                        put("bundle_search_input", reportType.orEmpty())
                        put("bundle_keyword_from", hotFrom.orEmpty())
                        put("internal_track_id", data.internalTrackId.orEmpty())
                    }.build(), activity
            )
            InfoEyesReportHelper.reportGeneral("tv_search_click", "5", InfoEyesReportHelper.fetchAid(avid.toString()))
        } else if (AutoPlayUtils.isSerial(itemType)) {
            // Serial cards pass the card id as the serial id; unlike the other playback branches,
            // this one sends no InfoEyes report.
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_serial_id", avid.toString())
                        put(
                            "from",
                            InfoEyesReportHelper.generateFrom("search", false, avid.toString(), null) +
                                    "ott-platform.ott-search.0.0"
                        )
                        put("search_trace", SearchTraceHelper.trace)
                        put("bundle_search_key", subtitle.orEmpty())
                        put("bundle_search_input", reportType.orEmpty())
                        put("bundle_keyword_from", hotFrom.orEmpty())
                        put("NeuronReportHelper", hotFrom.orEmpty())
                        put("internal_track_id", data.internalTrackId.orEmpty())
                    }.build(), activity
            )
        } else if (AutoPlayUtils.isIntentUpInnerUgc(itemType)) {
            // Inner-UGC intent cards open the uploader's continuous playback starting at this
            // card. With no uploader, the method returns here and also skips the recent-query save
            // and the click report.
            val upMid = data.uploader?.upMid?.toString() ?: return // uploader为空则不执行
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/continuous"))
                    .extras {
                        put("mid", upMid)
                        put("start_aid", data.cardId.toString())
                        put("type", "up")
                        put("from_spmid", "ott-platform.ott-search.0.0")
                        put("search_trace", SearchTraceHelper.trace)
                        put("bundle_search_key", subtitle.orEmpty())
                        put("bundle_search_input", reportType.orEmpty())
                        put("bundle_keyword_from", hotFrom.orEmpty())
                        // Only searches whose keyword source is "suggest" look up the suggestion
                        // source recorded for this subtitle; a missing entry is sent as an empty
                        // string.
                        if (hotFrom.orEmpty() == "suggest") {
                            val sugFrom = SearchCache.getInstance().sugFromMap[subtitle.orEmpty()]
                            put("bundle_sug_from", sugFrom.orEmpty())
                        }
                    }.build(), activity
            )
            InfoEyesReportHelper.reportGeneral("tv_search_click", "5", InfoEyesReportHelper.fetchMid(upMid))
        }

        // The query is saved only when the host is the search activity and the provider supplied a
        // subtitle; this happens after navigation has been requested.
        if (activity is SearchActivity) {
            subtitle?.let { activity.saveRecentQuery2(it) }
        }

        // 上报
        val modularId = data.logParams["modular_id"] as? String
        val modularName = data.logParams["modular_name"] as? String
        val contentType = getCardSourceType(data)
        // Expand-button cards, both the upper and the regular kind, mark option as "1"; any other
        // searchType gives null.
        val option = if (data.searchType == "expand_btn_upper" || data.searchType == "expand_btn") "1" else null

        // The click report is sent for every card that reaches this point, whichever branch
        // matched.
        NeuronReportHelper.reportClick(
            "ott-platform.ott-search.searchlist.all.click",
            buildReportParams(
                withOption = false,
                itemType = data.cardType,
                pos = pos,
                searchLogInterface = searchLogInterface,
                contentId = data.cardId.toString(),
                contentType = contentType,
                option = option,
                modularInsideLocation = "${data.childPosition}",
                modularLocation = "${data.groupPosition}",
                partition = "${data.partition}",
                isIdeaMap = resolveIntentFlag(data),
                interTrackId = data.internalTrackId,
                modularId = modularId,
                modularName = modularName
            )
        )
    }

    /**
     * Reports a tap on a sort option. partition is "1" only when the provider reports position 0,
     * and "4" otherwise, including when the provider is gone. sort_type maps the first compared
     * title to "1", the second to "2" and any other title to "3".
     */
    fun reportSortClick(data: FilterItem, searchLogInterface: WeakReference<SearchDataProvider>) {
        val subtitle = searchLogInterface.get()?.getSubtitle().orEmpty()
        val reportType = searchLogInterface.get()?.getReportType().orEmpty()
        val position = searchLogInterface.get()?.getPosition()
        var partition = "4"
        if (position != null && position == 0) {
            partition = "1"
        }
        val params = mapOf(
            "text" to subtitle,
            "keyword" to reportType,
            "searchid" to SearchTraceHelper.trace,
            "contenttype" to "",
            "option" to "",
            "modular_inside_location" to "",
            "is_Idea_map" to "",
            "modular_location" to "",
            "sort_type" to (if (data.title == "默认排序") "1" else if (data.title == "新发布") "2" else "3"),
            "partition" to partition
        )
        NeuronReportHelper.reportClick("ott-platform.ott-search.sort-type.all.click", params)
    }

    /**
     * Builds the same payload as reportSortClick but sends it as an exposure event instead of a
     * click.
     */
    fun reportSortExposure(data: FilterItem, searchLogInterface: WeakReference<SearchDataProvider>) {
        val subtitle = searchLogInterface.get()?.getSubtitle().orEmpty()
        val reportType = searchLogInterface.get()?.getReportType().orEmpty()
        val position = searchLogInterface.get()?.getPosition()
        var partition = "4"
        if (position != null && position == 0) {
            partition = "1"
        }
        val params = mapOf(
            "text" to subtitle,
            "keyword" to reportType,
            "searchid" to SearchTraceHelper.trace,
            "contenttype" to "",
            "option" to "",
            "modular_inside_location" to "",
            "is_Idea_map" to "",
            "modular_location" to "",
            "sort_type" to (if (data.title == "默认排序") "1" else if (data.title == "新发布") "2" else "3"),
            "partition" to partition
        )
        NeuronReportHelper.reportExposure("ott-platform.ott-search.sort-type.all.show", params)
    }

    /**
     * Reports a partition tab tap, with partition taken from the page search type: "all_tv" gives
     * "1", "tv_user" "2", "tv_pgc" "3" and anything else "4". A missing provider or a null type
     * defaults to "all_tv" and reports "1". This payload has no sort_type key.
     */
    fun reportPartitionTabClick(searchLogInterface: WeakReference<SearchDataProvider>) {
        val subtitle = searchLogInterface.get()?.getSubtitle().orEmpty()
        val reportType = searchLogInterface.get()?.getReportType().orEmpty()
        val type = searchLogInterface.get()?.getPageSearchType() ?: "all_tv"
        val partition = when (type) {
            "all_tv" -> "1"
            "tv_user" -> "2"
            "tv_pgc" -> "3"
            else -> "4"
        }
        val params = mapOf(
            "text" to subtitle,
            "keyword" to reportType,
            "searchid" to SearchTraceHelper.trace,
            "contenttype" to "",
            "option" to "",
            "modular_inside_location" to "",
            "is_Idea_map" to "",
            "modular_location" to "",
            "partition" to partition
        )
        NeuronReportHelper.reportClick("ott-platform.ott-search.partition-tab.all.click", params)
    }

    /**
     * Reports a tap on the more control using buildBaseParams alone, keeping option as "1" and
     * leaving contentid empty. contenttype is "2" when the card's searchType is "expand_btn" and
     * "1" otherwise, including for a null card; for example, "expand_btn_upper" gives "1".
     */
    fun reportMoreClick(wrf: WeakReference<SearchDataProvider>, data: AutoPlayCard?) {
        NeuronReportHelper.reportClick(
            "ott-platform.ott-search.searchlist.more.click", buildBaseParams(
                true,
                wrf,
                "",
                if (data?.searchType == "expand_btn") "2" else "1",
                "1",
                null,
                null,
                null,
                null
            )
        )
    }

    /**
     * 作者点击
     */
    fun reportUploaderClick(
        pos: Int,
        data: AutoPlayCard?,
        activity: FragmentActivity?,
        searchLogInterface: WeakReference<SearchDataProvider>
    ) {
        // A null card or activity ends the call before any routing or reporting.
        data ?: return
        activity ?: return
        val subtitle = searchLogInterface.get()?.getSubtitle()
        val reportType = searchLogInterface.get()?.getReportType()
        val hotFrom = searchLogInterface.get()?.getHotFrom()
        // Opens the uploader's continuous playback without a start_aid, unlike the inner-UGC
        // branch of onCardClick.
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/continuous"))
                .extras {
                    put("mid", data.uploader?.upMid.toString())
                    put("type", "up")
                    put("from_spmid", "ott-platform.ott-search.0.0")
                    put("search_trace", SearchTraceHelper.trace)
                    put("bundle_search_key", subtitle.orEmpty())
                    put("bundle_search_input", reportType.orEmpty())
                    put("bundle_keyword_from", hotFrom.orEmpty())
                    if (hotFrom.orEmpty() == "suggest") {
                        val sugFrom = SearchCache.getInstance().sugFromMap[subtitle.orEmpty()]
                        put("bundle_sug_from", sugFrom.orEmpty())
                    }
                }
                .build(), activity
        )

        InfoEyesReportHelper.reportGeneral(
            "tv_search_click",
            "5",
            InfoEyesReportHelper.fetchMid(data.uploader?.upMid.toString())
        )

        // 保存最近查询
        if (activity is SearchActivity) {
            subtitle?.let { activity.saveRecentQuery2(it) }
        }

        // 上报
        val modularId = data.logParams["modular_id"] as? String
        val modularName = data.logParams["modular_name"] as? String
        // contentType is fixed at "1" here whatever the card's type, while contentid is still the
        // card id.
        val contentType = "1"
        val option = if (data.searchType == "expand_btn_upper" || data.searchType == "expand_btn") "1" else null
        NeuronReportHelper.reportClick(
            "ott-platform.ott-search.searchlist.all.click",
            buildReportParams(
                withOption = false,
                itemType = data.cardType,
                pos = pos,
                searchLogInterface = searchLogInterface,
                contentId = data.cardId.toString(),
                contentType = contentType,
                option = option,
                modularInsideLocation = "${data.childPosition}",
                modularLocation = "${data.groupPosition}",
                partition = "${data.partition}",
                isIdeaMap = resolveIntentFlag(data),
                interTrackId = data.internalTrackId,
                modularId = modularId,
                modularName = modularName
            )
        )
    }

    /**
     * Uses the same navigation, InfoEyes report and query saving as reportUploaderClick; only the
     * unified report differs.
     */
    fun reportUploaderCardClick(
        pos: Int,
        data: AutoPlayCard?,
        activity: FragmentActivity?,
        searchLogInterface: WeakReference<SearchDataProvider>
    ) {
        data ?: return
        activity ?: return
        val subtitle = searchLogInterface.get()?.getSubtitle()
        val reportType = searchLogInterface.get()?.getReportType()
        val hotFrom = searchLogInterface.get()?.getHotFrom()
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/continuous"))
                .extras {
                    put("mid", data.uploader?.upMid.toString())
                    put("type", "up")
                    put("from_spmid", "ott-platform.ott-search.0.0")
                    put("search_trace", SearchTraceHelper.trace)
                    put("bundle_search_key", subtitle.orEmpty())
                    put("bundle_search_input", reportType.orEmpty())
                    put("bundle_keyword_from", hotFrom.orEmpty())
                    if (hotFrom.orEmpty() == "suggest") {
                        val sugFrom = SearchCache.getInstance().sugFromMap[subtitle.orEmpty()]
                        put("bundle_sug_from", sugFrom.orEmpty())
                    }
                }
                .build(), activity
        )

        InfoEyesReportHelper.reportGeneral(
            "tv_search_click",
            "5",
            InfoEyesReportHelper.fetchMid(data.uploader?.upMid.toString())
        )

        // 保存最近查询
        if (activity is SearchActivity) {
            subtitle?.let { activity.saveRecentQuery2(it) }
        }

        // 上报
        val modularId = data.logParams["modular_id"] as? String
        val modularName = data.logParams["modular_name"] as? String

        // contentid is the uploader mid rather than the card id, and is_Idea_map is computed
        // inline with the same three intent checks as resolveIntentFlag.
        NeuronReportHelper.reportClick(
            "ott-platform.ott-search.searchlist.all.click", buildReportParams(
                withOption = false,
                itemType = data.cardType,
                pos = pos,
                searchLogInterface = searchLogInterface,
                contentId = data.uploader?.upMid.toString(),
                contentType = "1",
                option = if (data.searchType == "expand_btn_upper" || data.searchType == "expand_btn") "1" else null,
                modularInsideLocation = "${data.childPosition}",
                modularLocation = "${data.groupPosition}",
                partition = "${data.partition}",
                isIdeaMap = if (AutoPlayUtils.isIntentUgc(data.cardType) || AutoPlayUtils.isIntentUpInnerUgc(data.cardType) || AutoPlayUtils.isIntentUp(data.cardType)) {
                    "1"
                } else {
                    "0"
                },
                interTrackId = data.internalTrackId,
                modularId = modularId,
                modularName = modularName
            )
        )

    }


    /**
     * 卡片曝光事件
     */
    fun reportCardExposure(
        data: AutoPlayCard,
        pos: Int,
        cardType: ActionType,
        searchLogInterface: WeakReference<SearchDataProvider>
    ) {
        // isReport lives on the card object, so each card instance is exposed at most once. The
        // flag is set before the payload is built, so even if building or sending fails, that card
        // is not reported again.
        if (data.isReport) return
        data.isReport = true
        val modularId = data.logParams["modular_id"] as? String
        val modularName = data.logParams["modular_name"] as? String
        SearchTraceHelper.getSessionTraceId
        val contentType = getCardSourceType(data)
        val option = if (data.searchType == "expand_btn_upper" || data.searchType == "expand_btn") "1" else null
        // For ActionType.Card, the content type follows the card type through getCardSourceType;
        // any other action type reports "1".
        NeuronReportHelper.reportExposure(
            "ott-platform.ott-search.searchlist.0.show",
            buildReportParams(
                withOption = false,
                itemType = data.cardType,
                pos = pos,
                searchLogInterface = searchLogInterface,
                contentId = data.cardId.toString(),
                contentType = if (cardType == ActionType.Card) contentType else "1",
                option = option,
                modularInsideLocation = "${data.childPosition}",
                modularLocation = "${data.groupPosition}",
                partition = "${data.partition}",
                isIdeaMap = resolveIntentFlag(data),
                interTrackId = data.internalTrackId,
                modularId = modularId,
                modularName = modularName
            )
        )
    }

    /**
     * 通过card type获取上报的contentType
     */
    private fun getCardSourceType(data: AutoPlayCard): String {
        // OGV is tested first, so it wins for a type that would also pass a later check. For
        // example, an OGV card gives "2", a UGC or either intent-video type gives "3", and any
        // other type gives "1".
        return when {
            AutoPlayUtils.isOGV(data.cardType) -> "2"
            AutoPlayUtils.isUGC(data.cardType) || AutoPlayUtils.isIntentUgc(data.cardType) || AutoPlayUtils.isIntentUpInnerUgc(
                data.cardType
            ) -> "3"

            else -> "1"
        }

    }

    /**
     * 判断当前card是否属于意图卡
     */
    private fun resolveIntentFlag(data: AutoPlayCard): String {
        // Returns "1" for any of the three intent card kinds and "0" otherwise; the result fills
        // is_Idea_map in both click and exposure reports.
        return if (AutoPlayUtils.isIntentUgc(data.cardType) || AutoPlayUtils.isIntentUpInnerUgc(data.cardType) || AutoPlayUtils
                .isIntentUp(data.cardType)
        )
            "1"
        else
            "0"
    }

    /**
     * Each post method assigns its argument directly to the matching event's value, and observers
     * of that event receive it from there.
     */
    fun postClickData(clickData: SearchClickData) {
        clickDataEvent.value = clickData
    }

    fun postItemClick(clickData: FilterItem) {
        itemClickEvent.value = clickData
    }

    fun postAutoPlayCard(autoPlayCard: FilterItem) {
        autoPlayCardEvent.value = autoPlayCard
    }

    fun postSelectedId(selectedId: Long) {
        selectedIdEvent.value = selectedId
    }

    /**
     * postFilter and postTabInfo accept null and store it as the event value unchanged.
     */
    fun postFilter(filterType: LoadState?) {
        filterEvent.value = filterType
    }

    fun postTabInfo(tabInfo: BiliTvSearchResult.TabInfo?) {
        tabInfoEvent.value = tabInfo
    }

    fun postShowData(showData: SearchShowData) {
        showDataEvent.value = showData
    }

}
