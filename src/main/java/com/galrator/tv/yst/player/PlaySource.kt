/*
 * Lists integer codes for the place a playback was started from. It also holds helpers that turn a
 * code into a reporting number or test for specific codes. Every helper takes a nullable Int. For
 * null, getReportSource returns 0 and every check returns false.
 */
package com.galrator.tv.yst.player

object PlaySource {
    // 轮播图
    const val PLAY_SOURCE_CAROUSEL = 1
    // 时间线
    const val PLAY_SOURCE_TIMELINE = 10
    // feed 播放
    const val PLAY_SOURCE_FEED = 2
    // 排行榜播放
    const val PLAY_SOURCE_RANK = 3
    // 自动播放
    const val PLAY_AUTOPLAY = 12
    // 个性化
    const val PLAY_INDIVIDUATION = 11
    // 云投屏播放
    const val PLAY_CLOUD_PROJECTION = 4
    // 自定义投屏播放
    const val PLAY_CUSTOM_PROJECTION = 5
    // Dlna投屏播放
    const val PLAY_DLNA_PROJECTION = 6
    //Up主
    const val PLAY_SOURCE_UP = 9
    //热门
    const val PLAY_MAIN_HOT= 13
    //我的收藏fav
    const val PLAY_MY_FAV = 14
    //合集收藏
    const val PLAY_MY_FAV_COL = 24
    //稍后再看
    const val WATCH_LATER = 17
    //分区个性化
    const val PLAY_REGION_INDIVIDUATION = 19
    //视频详情依然处于播放状态
    const val PLAY_DETAIL = 16
    //详情页内点击全屏播放
    const val PLAY_FULL_SCREEN = 15
    // 自动聚焦播放
    const val PLAY_AUTO_FOCUS = 7
    // 专题
    const val PLAY_SOURCE_TOPIC = 8
    // 主页 vod
    const val VOD_TOPIC = 20
    // 主页智能排播
    const val PLAY_SMART_CHANNEL = 18
    // 实验室
    const val PLAY_SOURCE_LAB = 21
    //亲子分区
    const val PLAY_EG_REGION = 22
    //OGV片卡播放
    const val PLAY_MAIN_OGV = 23

    /**
     * Each listed source maps to one report number, and some share a number: favorites (14) and
     * watch later (17) both give 3, and detail (16) and full screen (15) both give 10. Region
     * individuation (19) gives 8. Carousel (1), null and any unlisted code give 0.
     */
    fun getReportSource(source: Int?): Int {
        return when {
            isMainIndividuation(source) -> 2
            source == PLAY_MY_FAV || source == WATCH_LATER -> 3
            source == PLAY_SOURCE_RANK -> 5
            source == PLAY_SOURCE_FEED -> 6
            source == PLAY_SOURCE_UP -> 7
            source == PLAY_MAIN_HOT -> 4
            isRegionIndividuation(source) -> 8
            source == PLAY_SMART_CHANNEL -> 1
            source == PLAY_SOURCE_TOPIC -> 9
            source == PLAY_FULL_SCREEN || source == PLAY_DETAIL -> 10
            else -> 0
        }
    }

    /**
     * Returns true for main individuation (11) or region individuation (19); null returns false.
     */
    fun isIndividuation(fromPage: Int?): Boolean {
        return fromPage != null && PLAY_INDIVIDUATION == fromPage || fromPage != null && PLAY_REGION_INDIVIDUATION == fromPage
    }

    fun isMainIndividuation(fromPage: Int?): Boolean {
        return fromPage != null && PLAY_INDIVIDUATION == fromPage
    }

    fun isRegionIndividuation(fromPage: Int?): Boolean {
        return fromPage != null && PLAY_REGION_INDIVIDUATION == fromPage
    }

    /**
     * Returns true only for the OGV card code 23.
     */
    fun isOGV(fromPage: Int?): Boolean {
        return fromPage != null && PLAY_MAIN_OGV == fromPage
    }
}
