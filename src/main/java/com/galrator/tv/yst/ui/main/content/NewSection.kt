/*
 * Describes one cell of a sectioned content grid: the module parts it carries (title, header,
 * content, more, recommendHeader, subContent), its index and the module's item count. From
 * viewType it works out how many columns the grid has and whether the cell sits on the top,
 * bottom, left or right edge. reportExpose sends exposure events for whichever part is filled,
 * checking the parts in a fixed order. The companion holds the view type and span constants and
 * the click report, which takes the same page, module, card and scmid values.
 */
package com.galrator.tv.yst.ui.main.content

import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModBottom
import com.galrator.tv.yst.report.NeuronReportHelper

class NewSection {
    /**
     * Counts the items from this one to the end of the module, this one included; for example,
     * size 10 and position 3 give 7.
     */
    val endDiff: Int
        get() = size - position

    /**
     * One-based index of this cell, so position 0 gives 1.
     */
    val topDiff: Int
        get() = position + 1

    /**
     * True for the final N positions of the module, where N is the column count of the viewType:
     * 5, 6 or 4. For example, with 5 columns, size 12 and position 7 give 12 - 7 = 5, which is
     * true. This holds even when the real last row has fewer than N cells. Any other viewType is
     * never treated as bottom.
     */
    val isBottom: Boolean
        get() = when (viewType) {
            CONTENT_VERTICAL_TWO -> size - position <= 5
            CONTENT_VERTICAL_HOT, CONTENT_UPPER_V2, CONTENT_TEXT -> size - position <= 6
            CONTENT_HORIZONTAL_V2, CONTENT_LANDSCAPE_HOT, CONTENT_RECOMMEND_HORIZONTAL_MORE, CONTENT_SEE_EVERYDAY, CONTENT_BANGUMI_MORE -> size - position <= 4
            else -> false
        }

    /**
     * True when position is a multiple of the column count. For example, with 6 columns, positions
     * 0, 6 and 12 are left. This uses the same 5, 6 and 4 column groups as isBottom.
     */
    val isLeft: Boolean
        get() = when (viewType) {
            CONTENT_VERTICAL_TWO -> position % 5 == 0
            CONTENT_VERTICAL_HOT, CONTENT_UPPER_V2, CONTENT_TEXT -> position % 6 == 0
            CONTENT_HORIZONTAL_V2, CONTENT_LANDSCAPE_HOT, CONTENT_RECOMMEND_HORIZONTAL_MORE, CONTENT_SEE_EVERYDAY, CONTENT_BANGUMI_MORE -> position % 4 == 0
            else -> false
        }

    /**
     * True when position + 1 is a multiple of the column count. The first branch must come before
     * the second: both match CONTENT_VERTICAL_HOT, and the first makes a multi-module hot row use
     * 5 columns instead of 6. For example, position 4 is right with 5 columns but not with 6.
     */
    val isRight: Boolean
        get() = when {
            viewType == CONTENT_VERTICAL_HOT && inMultiModule -> (position + 1) % 5 == 0
            viewType in intArrayOf(CONTENT_VERTICAL_HOT, CONTENT_UPPER_V2, CONTENT_TEXT) -> (position + 1) % 6 == 0
            viewType in intArrayOf(
                CONTENT_HORIZONTAL_V2,
                CONTENT_LANDSCAPE_HOT,
                CONTENT_RECOMMEND_HORIZONTAL_MORE,
                CONTENT_SEE_EVERYDAY,
                CONTENT_BANGUMI_MORE
            ) -> (position + 1) % 4 == 0

            viewType == CONTENT_VERTICAL_TWO -> (position + 1) % 5 == 0
            else -> false
        }

    /**
     * True for the first N indices, where N is the column count of the viewType. For example, with
     * 4 columns, positions 0 to 3 are top.
     */
    val isTop: Boolean
        get() = when (viewType) {
            CONTENT_VERTICAL_TWO -> position < 5

            CONTENT_VERTICAL_HOT,
            CONTENT_UPPER_V2,
            CONTENT_TEXT, -> position < 6

            CONTENT_HORIZONTAL_V2,
            CONTENT_LANDSCAPE_HOT, CONTENT_RECOMMEND_HORIZONTAL_MORE,
            CONTENT_SEE_EVERYDAY, CONTENT_BANGUMI_MORE, -> position < 4

            else -> false
        }

    var firstItemOfModule = false

     var title: MainRecommendV3? = null
    var header: MainRecommendV3? = null
    var content: MainRecommendV3.Data? = null
    var more: MainRecommendV3? = null
    /**
     * Zero-based index within the module. All the edge flags and the two diff values read it
     * together with size.
     */
    var position = 0
    /**
     * Chooses the column count (5, 6 or 4) behind the edge flags. Types outside those groups give
     * false for every edge.
     */
    var viewType = 0
    var type = 0
    var size = 0
    var inMultiModule = false

    //new module
     var recommendHeader: List<MainRecommendV3.Data>? = null
    var bottom: List<ModBottom>? = null
    var history: PlayHistoryList? = null
    var subContent = ArrayList<NewSubContent>()
    var hasMore = false
    var regionScenePage: String? = ""

    override fun toString(): String {
        return "recommendHeader: $recommendHeader, header: $header, viewType: $viewType, type: $type, " +
                "title: ${title?.title}, content: $content, more: $more, subContent: $subContent"
    }

    /**
     * Only the first filled part is reported, in this order: recommendHeader, then header, then
     * content, then subContent. Each card sends one event with eventId, carrying the page, scmid,
     * card and module values.
     */
    fun reportExpose(pageParams: String, scmid: String, eventId: String = "ott-platform.ott-region.card.all.show") {
        // 1.顶部卡片
        if (recommendHeader?.isNotEmpty() == true) {
            recommendHeader?.forEach {
                val params = mutableMapOf<String, String>("recommend_scene_page" to pageParams, "scmid" to scmid)
                params["recommend_scene_card"] = it.regionSceneCard
                params["region_scene_module"] = it.regionSceneModule
                NeuronReportHelper.reportExposure(eventId, params)
            }
        // 2.第一行卡片内容
        } else if (header != null) {
            // If header is set but its data is empty, nothing is reported at all, because the
            // else-if chain never reaches content or subContent. The code also relies on
            // header.data being non-null.
            if (header!!.data.size > 0) {
                header?.data?.forEach {
                    val params = mutableMapOf<String, String>("recommend_scene_page" to pageParams, "scmid" to scmid)
                    params["recommend_scene_card"] = it.regionSceneCard
                    params["region_scene_module"] = header!!.regionSceneModule
                    NeuronReportHelper.reportExposure(eventId, params)
                }
            }
        } else if (content != null) {
            val params = mutableMapOf<String, String>("recommend_scene_page" to pageParams, "scmid" to scmid)
            // A single content cell takes its module from title, and sends an empty string when
            // there is no title.
            params["region_scene_module"] = title?.regionSceneModule?: ""
            params["recommend_scene_card"] = content!!.regionSceneCard
            NeuronReportHelper.reportExposure(eventId, params)
        // 3.subContent
        } else if (subContent.size > 0) {
            // Here content is each NewSubContent, which shadows the property of the same name.
            // Every sub item shares the module from title, and its card falls back to an empty
            // string.
            subContent.forEach { content ->
                val params = mapOf("recommend_scene_page" to pageParams, "scmid" to scmid,
                        "region_scene_module" to (title?.regionSceneModule?: ""), "recommend_scene_card" to (content.content?.regionSceneCard?:""))
                NeuronReportHelper.reportExposure(eventId, params)
            }
        }
    }

    companion object {
        const val CONTENT_TITLE = 2
        const val CONTENT_CONTENT = 3

        //PlayableHolder
        const val CONTENT_VERTICAL_HOT = 4
        const val CONTENT_VERTICAL_MORE = 5

        //垂直大图
        const val CONTENT_LANDSCAPE_HOT = 6
        const val CONTENT_LANDSCAPE_MORE = 7

        //为你多维推荐卡位 上一次观看模块
        const val CONTENT_TAIL = 8

        @Deprecated("对应的是老的一图二图三图模块，replace use CONTENT_TOPIC_V2")
        const val CONTENT_TOPIC = 9
        const val CONTENT_TIMELINE = 10
        const val CONTENT_TIMELINE_MORE = 11

        @Deprecated("replace use CONTENT_UPPER_V2")
        const val CONTENT_UPPER = 12

        @Deprecated("不支持卡片类型")
        const val CONTENT_FIVE_PIC = 100

        //新规范的视频模块的五个模块
        //上方 header
        const val CONTENT_UPPER_V2 = 26

        //下方六个专题标签模块
        const val CONTENT_TOPIC_V2 = 28

        //视频列表模块
        const val CONTENT_HORIZONTAL_V2 = 27

        //视频列表更多按钮模块
        const val CONTENT_RECOMMEND_HORIZONTAL_MORE = 30

        //跟番模块
        const val CONTENT_BANGUMI_TABLE = 110

        //新版跟番模块 基本走这里
        const val CONTENT_BANGUMI_TABLE_TWO = 113

        //跟番尾标
        const val CONTENT_BANGUMI_MORE = 29

        //横屏动态跟番模块（TV未启用）
        const val CONTENT_LANDSCAPE_BANGUMI = 112

        //view height
        const val CONTENT_TEXT = 13

        @Deprecated("废弃，使用混搭")
        const val CONTENT_LOOP_POSTER = 14

        //电竞赛事模块
        @Deprecated("老电竞")
        const val CONTENT_EG_LIVE = 15

        //五个热点Item模块
        const val CONTENT_MAIN_HOT_ITEM = 202
        //详情页的推荐模块(番剧，综艺推荐为基础)
        const val DETAIL_CONTENT_LANDSCAPE_HOT = 204
        //详情页推荐模块标题
        const val RECOMMEND_CONTENT_HEADER = 205
        //全景轮播图
        const val CONTENT_FOCUS_PICTURE = 16

        //swiper下方放了一个空格
        const val CONTENT_MULTI_TAIL = 17

        //追番模块的小标题（双端重制）从info拉过来的
        const val CONTENT_AUTOPLAY_TITLE = 18

        //小号长图
        const val CONTENT_VERTICAL_TWO = 101

        //表浏览
        const val CONTENT_SEE_EVERYDAY = 25

        //颗粒化rank
        const val CONTENT_CARD_TYPE_RANK_LEVEL = 31

        //详情页 简介全称
        const val CONTENT_AUTH_SPACE_ITEM = 201

        //大子页head 已弃用
        @Deprecated("废弃")
        const val CONTENT_HEADER = 1

        //横表浏览
        const val TOTAL_VERTICAL_TWO_SPAN_SIZE = 8
        const val TOTAL_VERTICAL_TWO_SPAN_COUNT = 5

        //推荐大卡位
        const val TOTAL_VERTICAL_SPAN_SIZE = 4
        /**
         * These 6 and 4 column counts match the ones used by the edge flags, and so does the 5 of
         * TOTAL_VERTICAL_TWO_SPAN_COUNT.
         */
        const val TOTAL_VERTICAL_SPAN_COUNT = 6

        //推荐小卡位
        const val TOTAL_LANDSCAPE_SPAN_SIZE = 6
        const val TOTAL_LANDSCAPE_SPAN_COUNT = 4

        const val TOTAL_SPAN_SIZE = 24
        const val TOTAL_SPAN_COUNT = 24

        //推荐卡位  两个为一行
        const val TOTAL_TOPIC_TWO_COUNT = 2

        const val BUNDLE_IS_DELAY = "bundle_is_delay"

        //vip头
        const val VIP_TAB_HEADER = 36

        const val BANGUMI_TYPE_DETAIL_HEAD = 203

        /**
         * Null page, module or card values become empty strings, so every map value is a non-null
         * String. The click event id is fixed.
         */
        fun reportClick(pageParams: String?, moduleParams: String?, cardParams: String?, scmid: String) {
            val params = mapOf("recommend_scene_page" to (pageParams ?: ""), "scmid" to scmid,
                "region_scene_module" to (moduleParams ?: ""), "recommend_scene_card" to (cardParams ?: ""))
            NeuronReportHelper.reportClick("ott-platform.ott-region.card.all.click", params)
        }
    }

    /**
     * One item inside a module's subContent list. reportExpose reads its content card, and
     * subViewType tells the cell's own type.
     */
    class NewSubContent {
        var subViewType = 0
        var subTitle: MainRecommendV3? = null
        var more: MainRecommendV3? = null
        var position = 0
        var content: MainRecommendV3.Data? = null

        override fun toString(): String {
            return "subViewType: $subViewType, subTitle: $subTitle, more: $more, position: $position, content$content"
        }
    }
}
