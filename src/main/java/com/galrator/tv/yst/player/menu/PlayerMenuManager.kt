/*
 * Builds the player's menu panels and top-row menus for whatever is playing now. The companion's
 * getPageKey turns the current playable params, the decoupling flag and the spmid into a string
 * key, and MenuV2Manager uses that key to return primary and top menu data. getMenuItems loads a
 * type-to-class map through BLRouter once and creates a MenuTab for each type by reflection,
 * caching it in menuItems. It then keeps only tabs that are not excluded, not hidden and that have
 * a non-empty secondary list. getPrimaryMenus filters the top menu data the same way, and both
 * paths share isMenuHidden.
 */
package com.galrator.tv.yst.player.menu

import android.util.SparseArray

import androidx.fragment.app.FragmentActivity

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.cts.IPrimaryCts
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.PrimaryMenu
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer

class PlayerMenuManager(val playerContainer: PlayerContainer) {

    private val tag = PlayerMenuManager::class.java.simpleName
    /**
     * Cache of created tabs keyed by integer type. Entries persist across getMenuItems calls, so
     * each type is built at most once per manager.
     */
    private val menuItems = SparseArray<MenuTab<*>>()
    /**
     * Empty until loadMenuClasses replaces the whole array with the provider's map.
     */
    private var menuClasses = SparseArray<Class<out MenuTab<*>>>()

    /**
     * Returns false when the type is already cached or has no registered class. Otherwise it calls
     * the class's (Int, String, Int, PlayerContainer) constructor with 0 as the third argument,
     * and a class without that constructor makes getConstructor throw.
     */
    private fun registerMenuItem(type: Int, title: String, playerContainer: PlayerContainer): Boolean {
        if (menuItems.indexOfKey(type) >= 0) {
            BLog.i(tag, "already register!!")
            return false
        }

        if (menuClasses.indexOfKey(type) >= 0) {
            val tab = menuClasses[type]
                .getConstructor(
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    PlayerContainer::class.java
                )
                .newInstance(
                    type,
                    title,
                    0,
                    playerContainer
                )

            // Only the insert into the cache runs under the manager's lock.
            synchronized(this) {
                menuItems.put(type, tab)
            }

            return true
        }

        return false
    }

    /**
     * A null list excludes nothing. On a decoupling page with top types ["28"], an item whose
     * external_type is 28 is excluded, so it appears only on the top row.
     */
    private fun isExcludedByList(menuItem: MenuTab<*>, pageKey: String, topMenuList: List<String>?): Boolean {
        if (topMenuList == null) return false
        return MenuV2Manager.isDecouplingPlayer(pageKey) && topMenuList.contains(menuItem.external_type.toString())
    }

    fun getMenuItems(): List<MenuPanel> {
        loadMenuClasses()
        val result = mutableListOf<MenuPanel>()

        val pageKey = getPageKey(playerContainer)
        val menuDataList = MenuV2Manager.getPrimaryMenu(pageKey)
        val topMenuDataList = MenuV2Manager.getTopMenu(pageKey)
        val topMenuTypes = topMenuDataList?.map { it.type }

        // 注册所有菜单项
        menuDataList?.forEach {
            // Non-numeric type strings map to 0, so several of them share key 0 and only the first
            // one registers.
            registerMenuItem(it.type.toIntOrNull() ?: 0, it.name, playerContainer)
        }

        // 构建面板
        menuDataList?.forEach { data ->
            val item = menuItems[data.type.toIntOrNull() ?: 0] ?: return@forEach
            // Skips items already shown in the top menu and items that isMenuHidden hides.
            if (isExcludedByList(item, pageKey, topMenuTypes) || isMenuHidden(item.external_type)) return@forEach
            // An item whose secondary list is null or empty produces no panel.
            val list = item.loadSecondaryList(true)
            if (list.isNullOrEmpty()) return@forEach
            result.add(item.createPanel())
        }
        return result
    }

    private fun loadMenuClasses() {
        if (menuClasses.size() == 0) {
            // The `!!` throws if no provider is registered under "default". If the provider
            // returns an empty map, the lookup runs again on the next call.
            menuClasses = BLRouter.get(MenuClassProvider::class.java, "default")!!.getMenuClasses()
        }
    }

    /**
     * Builds a new tab on every call without touching the cache, and returns null for an unknown
     * type. The cast cannot check T, so the caller's T is not verified.
     */
    fun <T> createMenuItem(type: Int, title: String): MenuTab<T>? {
        loadMenuClasses()
        var tab: MenuTab<T>? = null
        if (menuClasses.indexOfKey(type) >= 0) {
            tab = menuClasses[type]
                .getConstructor(
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    PlayerContainer::class.java
                )
                .newInstance(
                    type,
                    title,
                    0,
                    playerContainer
                ) as? MenuTab<T>
        }
        return tab
    }

    // 解耦播放器时也可显示在顶部菜单的类型
    private val PrimaryMenu.isSpecialType: Boolean
        get() = (type.toIntOrNull() ?: 0) in arrayOf(1, 10, 37, 7, 8, 14)

    fun getPrimaryMenus(): List<PrimaryMenu> {
        val pageKey = getPageKey(playerContainer)
        // Types 26..35 are always kept, and the other special types only on decoupling pages. Type
        // "7" is dropped on a normal page but kept on a decoupling one.
        val dataListFilterNull = MenuV2Manager.getTopMenu(pageKey)?.filter {
            when {
                (it.type.toIntOrNull() ?: 0) in 26..35 -> true
                MenuV2Manager.isDecouplingPlayer(getPageKey(playerContainer)) && it.isSpecialType -> true
                else -> false
            }
        }
        // Null or empty results return the defaults directly, so the interaction and hidden
        // filters below do not apply to them.
        if (dataListFilterNull.isNullOrEmpty()) return MenuV2Manager.getDefaultUniteMenuItem(playerContainer)
        // 根据互动数据过滤菜单
        return dataListFilterNull.let {
            // Throws if the context is null or is not a FragmentActivity.
            val interactionData =
                PlayerViewModel.get(playerContainer.context!! as FragmentActivity).interactionData
            // Type "36" is removed only on an explicit false; null interaction data or a null flag
            // keeps it.
            if (interactionData?.danmukuButton == false)
                it.filterNot { menu -> menu.type == "36" }
            else
                it
        }.filterNot {
            // 过滤需要隐藏的菜单
            isMenuHidden(it.type.toIntOrNull() ?: 0)
        }
    }

    /**
     * Only types 7 and 28 can be hidden, and every other type returns false.
     */
    fun isMenuHidden(menuType: Int): Boolean {
        when (menuType) {
            // 倍速
            7 -> {
                val labState = TvPreferenceHelper.getLabSpeedState(FoundationAlias.getFapp())
                // -1 means the lab preference is unset. Any other value decides alone, with 0
                // hiding; for example, labState 1 shows the item even when the core lacks speed
                // support.
                if (labState != -1) {
                    return labState == 0
                }

                // These checks run in order: global allowance, then player config, then core
                // support. The first one that fails hides the item.
                if (!MenuUtil.isSpeedPlayAllow) return true
                // 是否支持播放速度
                if (playerContainer.playerParams?.config?.supportSpeedPlay == false) return true
                if (!playerContainer.playerCoreService.supportPlaySpeed()) return true
            }

            // 收藏
            28 -> {
                // 课堂视频隐藏收藏的开关
                val currentPlayable = playerContainer.videoPlayDirectorService.getCurrentVideo()
                val extra = currentPlayable?.extra
                (extra as? AutoPlayCard).let {
                    // The default is "1", so classroom cards hide favorite unless the config key
                    // says otherwise.
                    val enable = ConfigManager.config().get("playerbusiness.classroom_remove_favorite", "1")
                    if (enable == "1") {
                        // When extra is not an AutoPlayCard, a null cardType is passed to isClass.
                        if (AutoPlayUtils.isClass(it?.cardType)) return true
                    }
                }
            }
        }
        return false
    }

    companion object {

        fun getPageKey(playerContainer: PlayerContainer): String {
            // Returns "" when there is no current params or they are not TvPlayableParams.
            val playableParams = playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2() as? TvPlayableParams ?: return ""

            val decouplingPlayer = playerContainer.playerParams.config.isDecouplingPlayer
            val fromDetail = playableParams.spmid == "ott-platform.ott-detail.0.0"
            val homeRecommend = playableParams.spmid?.startsWith("ott-platform.ott-recommend") == true
            val fromLiveOrCompetition = playableParams.spmid == "ott-platform.live-play.0.0" ||
                playableParams.spmid == "ott-platform.detail-competition.0.0"
            val searchVideoDetailWithPrimary = TvUtils.isSearchVideoDetail && IPrimaryCts.getInstance().hasPrimary()

            when {
                // 详情页场景，返回空时按播放类型继续判断
                TvUtils.isNewVideoDetail || searchVideoDetailWithPrimary -> {
                    // A non-empty detail key wins. An empty one falls through to the type-based
                    // chain below.
                    val detailPageKey = getDetailPageKey(fromDetail, searchVideoDetailWithPrimary, playableParams)
                    if (detailPageKey.isNotEmpty()) return detailPageKey
                }
            }
            // The first matching predicate wins, so projection live is checked before plain live.
            // A decoupling live stream whose spmid starts with the recommend prefix yields
            // "feed_live".
            return when {
                playableParams.isProjectionLive() -> "projection_live"
                playableParams.isLive() -> {
                    when {
                        decouplingPlayer && homeRecommend -> "feed_live"
                        decouplingPlayer && fromLiveOrCompetition -> "no_feed_live"
                        decouplingPlayer -> "common_ogv"
                        else -> "live_view"
                    }
                }
                playableParams.isBangumi() -> {
                    when {
                        // The ad check comes before the recommend check, so an ad reached from
                        // recommend yields "feed_ad_ogv".
                        decouplingPlayer && playableParams.isAd() -> "feed_ad_ogv"
                        decouplingPlayer && homeRecommend -> "feed_ogv"
                        decouplingPlayer && fromDetail -> "no_feed_ogv"
                        decouplingPlayer -> "common_ogv"
                        else -> "pgc_view"
                    }
                }
                // Same order as the bangumi branch, but with ugc keys.
                playableParams.isUgc() -> {
                    when {
                        decouplingPlayer && playableParams.isAd() -> "feed_ad_ugc"
                        decouplingPlayer && homeRecommend -> "feed_ugc"
                        decouplingPlayer && fromDetail -> "no_feed_ugc"
                        decouplingPlayer -> "common_ugc"
                        else -> "ugc_view"
                    }
                }
                playableParams.isProjection() -> "projection"
                else -> ""
            }
        }

        /**
         * Returns "" for projection live, projection, ad and live, which makes getPageKey fall
         * back. Any other params give "detail_common" only when fromDetail is true and hasPrimary
         * is false.
         */
        private fun getDetailPageKey(fromDetail: Boolean, hasPrimary: Boolean, playableParams: TvPlayableParams): String {
            return when {
                playableParams.isProjectionLive() -> {
                    ""
                }
                playableParams.isProjection() -> {
                    ""
                }
                playableParams.isAd() -> {
                    ""
                }
                playableParams.isLive() -> {
                    ""
                }
                else -> {
                    when {
                        fromDetail && !hasPrimary -> "detail_common"
                        else -> "no_detail_common"
                    }
                }
            }
        }
    }
}
