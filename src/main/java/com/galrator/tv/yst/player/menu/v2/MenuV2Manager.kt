/*
 * Holds the player menu configuration as MenuDataV2 entries keyed by page name, and answers
 * lookups for primary menus, sub menus and click statistics keys. initMenu starts an asynchronous
 * request whose MenuListCallback either stores the result with setMenuList or, after one delayed
 * retry, loads the bundled menu_v2_default.json asset. Every lookup reads through the menuList
 * getter, which loads that asset whenever the cache is null or empty, so lookups still work before
 * or without a remote answer. Pages listed in isDecouplingPlayer take a different path in
 * getTopMenu and getSubMenu.
 */
package com.galrator.tv.yst.player.menu.v2

import android.content.Context
import com.alibaba.fastjson.JSON
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

object MenuV2Manager {
    const val UGC_PAGE = "ugc_view"
    const val PGC_PAGE = "pgc_view"
    const val LIVE_PAGE = "live_view"
    const val COMMON_UGC_PAGE = "common_ugc"
    const val COMMON_OGV_PAGE = "common_ogv"
    const val FEED_UGC_PAGE = "feed_ugc"
    const val NO_FEED_UGC_PAGE = "no_feed_ugc"
    const val FEED_OGV_PAGE = "feed_ogv"
    const val FEED_AD_OGV_PAGE = "feed_ad_ogv"
    const val FEED_AD_UGC_AD_PAGE = "feed_ad_ugc"
    const val NO_FEED_OGV_PAGE = "no_feed_ogv"
    const val FEED_LIVE_PAGE = "feed_live"
    const val NO_FEED_LIVE_PAGE = "no_feed_live"

    const val DETAIL_COMMON_PAGE = "detail_common"
    const val NO_DETAIL_COMMON_PAGE = "no_detail_common"

    // 投屏播放器菜单
    const val PROJECTION_LIVE_PAGE = "projection_live"
    const val PROJECTION = "projection"

    const val TAG = "MenuV2Manager"

    const val EXTERNAL_TYPE_FIRST = 0
    const val EXTERNALTYPE__ALL = 1
    const val EXTERNAL_TYPE_UGC_UPPER = 4
    const val EXTERNAL_TYPE_INTERACTIVE = 5
    const val EXTERNAL_TYPE_RECOMMOND_FUNCTION = 6

    const val EXTERNAL_TYPE_SPEED = 7
    const val EXTERNAL_TYPE_CLARITY = 8
    const val EXTERNAL_TYPE_MORE = 9
    const val EXTERNAL_TYPE_PGC_EP = 10
    const val EXTERNAL_TYPE_LIVE_LINE = 14
    const val EXTERNAL_TYPE_RELATED_LIVE = 15
    const val EXTERNAL_TYPE_RELATED_PLAYMODE = 25
    const val EXTERNAL_TYPE_PLAY_NEXT = 37

    const val EXTERNAL_TYPE_UNITE_LIKE = 26
    const val EXTERNAL_TYPE_UNITE_COIN = 27
    const val EXTERNAL_TYPE_UNITE_FAVORITE = 28
    const val EXTERNAL_TYPE_UNITE_SETTINGS = 29
    const val EXTERNAL_TYPE_UNITE_DETAIL = 30

    const val EXTERNAL_TYPE_NEGATIVE_FEEDBACK = 34
    const val EXTERNAL_TYPE_UNITE_DANMAKU = 35

    const val EXTERNAL_TYPE_LIVE_BACK = 38

    /**
     * MenuListCallback sets this before its delayed retry; while it is true, a further empty or
     * failed response loads the default asset instead of requesting again.
     */
    internal var menuRetryScheduled: Boolean = false
    private var cachedMenuList: List<MenuDataV2>? = null
    fun setMenuList(menuList: List<MenuDataV2>?) {
        cachedMenuList = menuList
    }

    /**
     * A null or empty cache is refilled from the asset before returning, so the result stays null
     * or empty only if that default load produces nothing.
     */
    val menuList: List<MenuDataV2>?
        get() {
            if (cachedMenuList.isNullOrEmpty()) {
                loadDefaultMenu(FoundationAlias.getFapp())
            }
            return cachedMenuList
        }

    /**
     * Takes the first entry for pageName and concatenates the primaryMenu lists of all its groups
     * in order; for example, groups [a, b] and [c] give [a, b, c]. Returns null when no entry
     * matches.
     */
    fun getPrimaryMenu(pageName: String) =
        menuList?.firstOrNull { it.page == pageName }?.menuList?.map { it.primaryMenu }?.flatten()
            ?.toList().also {
                BLog.i(
                    TAG,
                    "get menu list pageName" + pageName + " value:  " + it
                )
            }


    fun getTopMenu(pageName: String): List<PrimaryMenu>? {
        // Decoupled pages use only the first group's primary menu, so with groups [a, b] and [c]
        // the top menu is [a, b]; other pages get the merged list from getPrimaryMenu.
        return if (isDecouplingPlayer(pageName)) {
            menuList?.firstOrNull { it.page == pageName }?.menuList?.firstOrNull()?.primaryMenu
        } else {
            getPrimaryMenu(pageName)
        }
    }

    fun getDefaultUniteMenuItem(playerContainer: PlayerContainer): List<PrimaryMenu> {
        val videoItem = playerContainer.videoPlayDirectorService
        // The cast is tried only when TvPlayableParams directly extends Video.PlayableParams,
        // otherwise this throws; a failed cast gives null params, which still yields the settings
        // item below.
        val params = if (TvPlayableParams::class.java.superclass == Video.PlayableParams::class.java) {
            videoItem.currentPlayableParamsV2 as? TvPlayableParams
        } else {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        return when {
            // URL ad playback gets no default items; anything else gets one settings entry whose
            // type is the string form of EXTERNAL_TYPE_UNITE_SETTINGS, "29".
            params?.isUrlAd() == true -> emptyList()
            else -> listOf(
                PrimaryMenu().apply {
                    this.name = "设置"
                    this.type = EXTERNAL_TYPE_UNITE_SETTINGS.toString()
                }
            )
        }
    }

    fun isDecouplingPlayer(pageName: String): Boolean {
        // Exactly these ten page names count as decoupled; others such as UGC_PAGE, PGC_PAGE,
        // LIVE_PAGE and the projection pages return false.
        return when (pageName) {
            FEED_OGV_PAGE,
            FEED_UGC_PAGE,
            NO_FEED_UGC_PAGE,
            NO_FEED_OGV_PAGE,
            COMMON_OGV_PAGE,
            COMMON_UGC_PAGE,
            FEED_LIVE_PAGE,
            NO_FEED_LIVE_PAGE,
            DETAIL_COMMON_PAGE,
            NO_DETAIL_COMMON_PAGE -> {
                true
            }

            else -> false
        }
    }

    fun getSubMenu(pageName: String, primaryMenuType: String): List<SubMenu>? {
        // An empty page name returns null before any lookup or logging.
        if (pageName.isEmpty()) {
            return null
        }
        // For decoupled pages, keeps every group whose primary menu contains primaryMenuType and
        // returns the sub menus of the first kept group that has any, else the first kept group's
        // own subMenus; for example, kept groups with [] and [x] give [x], and no kept group gives
        // null. The page itself must be present, because first throws when no entry has pageName.
        return if (isDecouplingPlayer(pageName)) {
            (menuList
                ?.first { it.page == pageName }
                ?.menuList
                ?.filter { it.primaryMenu.map { it.type }.contains(primaryMenuType) } ?: return null)
                .let { list ->
                    list.firstOrNull { (it.subMenus?.size ?: 0) != 0 }?.subMenus ?: list.firstOrNull()?.subMenus
                }
        } else {
            // Other pages return the sub menus of the first group whose primary menu contains the
            // type; both first calls throw, rather than return null, when the page or the type is
            // absent.
            menuList?.first { it.page == pageName }?.menuList?.first { it.primaryMenu.map { it.type }.contains(primaryMenuType) }?.subMenus
        }.also {
            BLog.i(
                TAG,
                "get menu list pageName" + primaryMenuType + " value:  " + it
            )
        }
    }

    /**
     * 初始化菜单列表
     */
    fun initMenu() {
        requestMenuList(FoundationAlias.getFapp())
    }

    /**
     * The request is asynchronous; its result reaches the cache only through MenuListCallback,
     * which gets the context so that it can load the default asset later.
     */
    private fun requestMenuList(appContext: Context) {
        ServiceGenerator.createService(BiliApiApiService::class.java).menuList.enqueue(
            MenuListCallback(
                appContext
            )
        )
    }

    internal fun loadDefaultMenu(context: Context?) {
        // A null context leaves the cache unchanged; otherwise the whole asset is read, parsed
        // with fastjson into MenuDataV2 objects that replace the cache, and the reader is closed
        // by use.
        context?.assets?.open("menu_v2_default.json")?.bufferedReader()?.use {
            val str = it.readText()
            cachedMenuList = JSON.parseArray(str, MenuDataV2::class.java)
        }
    }

    /**
     * Maps an integer menu type to its click statistics key; EXTERNAL_TYPE_PGC_EP,
     * EXTERNALTYPE__ALL and EXTERNAL_TYPE_PLAY_NEXT share one key, and any unlisted type returns
     * an empty string.
     */
    fun getStatParam(type: Int): String {
        return when (type) {
            EXTERNAL_TYPE_CLARITY -> {
                "ott-platform.play-control.definition.all.click"
            }

            EXTERNAL_TYPE_SPEED -> {
                "ott-platform.play-control.double-speed.all.click"
            }

            EXTERNAL_TYPE_UNITE_LIKE -> {
                "ott-platform.play-control.zan.all.click"
            }

            EXTERNAL_TYPE_UNITE_FAVORITE -> {
                "ott-platform.play-control.collection.all.click"
            }

            EXTERNAL_TYPE_UNITE_SETTINGS -> {
                "ott-platform.play-control.set.all.click"
            }

            EXTERNAL_TYPE_PGC_EP -> {
                "ott-platform.play-control.more.all.click"
            }

            EXTERNAL_TYPE_MORE -> {
                "ott-platform.play-control.set-more.all.click"
            }

            EXTERNALTYPE__ALL -> {
                "ott-platform.play-control.more.all.click"
            }

            EXTERNAL_TYPE_PLAY_NEXT -> {
                "ott-platform.play-control.more.all.click"
            }

            EXTERNAL_TYPE_NEGATIVE_FEEDBACK -> {
                "ott-platform.play-control.feedback.0.click"
            }

            EXTERNAL_TYPE_RELATED_PLAYMODE -> {
                "ott-platform.play-control.play-type.all.click"
            }

            else -> ""
        }
    }
}
