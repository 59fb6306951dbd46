/*
 * Turns an AutoPlayCard's play lists into SealedBase rows for the player UI, and marks in each
 * list the entry that matches what the PlayerContainer is playing now. Both builders first make
 * one ModuleData per Play, choosing a finder by listType and by the list's own type checks. The
 * finders read the current TvPlayableParams, or the current video's extra card, and return -1 when
 * nothing matches. buildPlayList then groups these items by groupId into tabs, while
 * buildUgcPlayList first filters lists by episode id and folds each group into one ModuleData
 * carrying HorizontalPlayData. The object holds no state, so each call reads the container afresh.
 */
package com.galrator.tv.yst.video.unite.ui

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 播放列表构建工具
 *
 * 从 PlayerContainer 中收集播放元数据并构建 [SealedBase] 列表。
 */
object PlayListBuilder {

    /**
     * 从 AutoPlayCard 构建完整的播放列表
     *
     * 遍历 [AutoPlayCard.playList] 中的每个分组，根据组类型
     * 计算当前选中位置后构建 [ModuleData]，最后按 groupId 分组，多项的分组用 [TabModuleData] 包装。
     */
    @JvmStatic
    fun buildPlayList(card: AutoPlayCard?, container: PlayerContainer?): List<SealedBase>? {
        // A null card or a null playList ends the build with null rather than an empty list, so
        // callers can tell missing data from an empty result.
        val items = collectPlayItems(card, container) ?: return null

        val result = mutableListOf<SealedBase>()

        val groups = mutableMapOf<Int, MutableList<ModuleData>>()
        for (item in items) {
            // Items with no listData or no groupId all share the -1 key, and are later emitted one
            // by one instead of as a tab.
            val gid = item.listData?.groupId ?: -1
            groups.getOrPut(gid) { mutableListOf() }.add(item)
        }

        // Keys are sorted ascending, so for groupIds 3, -1 and 0 the output holds the ungrouped -1
        // items first, then group 0, then group 3. Order inside a group follows playList order.
        for (gid in groups.keys.sorted()) {
            val group = groups[gid] ?: continue
            // A group with exactly one item becomes a plain row. Two or more items are wrapped
            // together in a TabModuleData that also keeps the card.
            when {
                gid == -1 -> result.addAll(group)
                group.size == 1 -> result.add(group[0])
                else -> result.add(TabModuleData(group, card))
            }
        }

        return result
    }

    /**
     * 从当前正在播放的视频构建播放列表
     */
    @JvmStatic
    fun getPlayListFromCurrentVideo(container: PlayerContainer?): List<SealedBase>? {
        // The card comes from the extra of the video now playing, and any other extra type gives
        // null.
        val card = container?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard ?: return null
        return buildPlayList(card, container)
    }

    /**
     * 从 AutoPlayCard 构建按当前播放参数过滤的播放列表
     *
     * 与 [buildPlayList] 的区别：
     * - 使用 [collectPlayItemsByParams] 而非 [collectPlayItems]
     * - 为每个分组构建 [HorizontalPlayData] 列表，并记录组内选中项的位置
     * - UGC 卡片下若有至少两个 listType 为 4 或 11 的分组，清除首个 listType 为 4 的分组的选中位置
     * - 所有分组合并为一个 [TabModuleData]
     */
    @JvmStatic
    fun buildUgcPlayList(card: AutoPlayCard?, container: PlayerContainer?): List<SealedBase>? {
        val items = collectPlayItemsByParams(card, container) ?: return null

        val result = mutableListOf<SealedBase>()

        // Unlike buildPlayList, groupBy keeps keys in order of first appearance and does not sort
        // them. Items with no listData or groupId fall under -1.
        val groups: MutableMap<Int, MutableList<ModuleData>> = items.groupBy { it.listData?.groupId ?: -1 } as MutableMap<Int, MutableList<ModuleData>>

        val dataList = mutableListOf<ModuleData>()
        for (gid in groups.keys) {
            val group = groups[gid] ?: continue
            // This is the index within the group of the first item that found the current video,
            // or -1 if none did. For selections [-1, 2, -1] it is 1.
            val selectedPosition = group.indexOfFirst { it.selectedPosition != -1 }
            val first = group.firstOrNull() ?: continue
            val horizontalData = mutableListOf<HorizontalPlayData>()
            for (item in group) {
                val listData = item.listData ?: continue
                horizontalData.add(HorizontalPlayData(listData, item.selectedPosition))
            }

            // Only the group's first item is kept. It carries the whole group as
            // HorizontalPlayData plus the selected index, and the group's other items are left out
            // of the output.
            first.horizontalData = horizontalData
            first.horizontalPosition = selectedPosition
            dataList.add(first)
        }

        // For UGC cards, when two or more kept groups have listType 4 or 11, the first listType 4
        // group loses its selection. For listTypes [4, 11, 1], the type-4 item's selectedPosition
        // becomes -1, while the horizontalPosition set above stays.
        if (AutoPlayUtils.isUGC(card?.cardType)) {
            val episodesList = mutableListOf<ModuleData>()
            for (item in dataList) {
                if (item.listData?.listType in listOf<Int?>(4, 11)) {
                    episodesList.add(item)
                }
            }
            if (episodesList.size >= 2) {
                for (item in dataList) {
                    if (item.listData?.listType == 4) {
                        item.selectedPosition = -1
                        break
                    }
                }
            }
        }
        // All groups go into a single TabModuleData, so a non-null result always has exactly one
        // element.
        result.add(TabModuleData(dataList, card))

        return result
    }

    /**
     * 从当前正在播放的视频构建按播放参数过滤的播放列表
     */
    @JvmStatic
    fun getUgcPlayListFromCurrentVideo(container: PlayerContainer?): List<SealedBase>? {
        val card = container?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard ?: return null
        return buildUgcPlayList(card, container)
    }

    /**
     * 内部：为 card.playList 中的每个列表计算当前选中位置，构建 [ModuleData]
     */
    private fun collectPlayItems(card: AutoPlayCard?, container: PlayerContainer?): List<ModuleData>? {
        if (card == null) {
            return null
        }
        val playList = card.playList ?: return null

        // One ModuleData is made per Play in playList order, with -1 as the selection when no
        // finder matches.
        val items = ArrayList<ModuleData>(playList.size)
        for (list in playList) {
            // Type 8 matches by the playing video's card id, and types 1, 7 and 9 match by cid.
            // Other types fall through to the Play's own type checks in the order written, so a
            // list passing several checks uses the first.
            val selectedPosition = when (list.listType) {
                8 -> findCardIndexByCurrentCard(container, list.listCards)
                in listOf<Int?>(1, 7, 9) ->
                    if (AutoPlayUtils.isOGV(card.cardType)) {
                        // For OGV cards the cid is searched in every card of the list, giving a
                        // card index. Otherwise it is searched in the card's own cid list, giving
                        // a cid index.
                        findCidIndexInCards(container, list.listCards)
                    } else {
                        findCidIndex(container, card.autoPlay?.cidList)
                    }
                else -> when {
                    list.isUgcSeasonType() ||
                    list.isSerialType() ||
                    list.isUpSpaceType() ->
                        findIndexByAvidOrSeason(container, list.listCards)
                    list.isAutoListType() ->
                        findCardIndexInGroup(container, list.listCards)
                    list.isMultiScene() ->
                        findCardIndexByCid(container, list.listCards)
                    else ->
                        -1
                }
            }
            items.add(ModuleData(list, null, -1, container, selectedPosition, false, card))
        }
        return items
    }

    /**
     * 内部：类似 [collectPlayItems]，但先按当前播放参数过滤播放列表，并额外匹配 serial 类型卡片
     */
    private fun collectPlayItemsByParams(card: AutoPlayCard?, container: PlayerContainer?): List<ModuleData>? {
        val currentPlayableParamsV2 = currentParams(container)

        // The play lists are first narrowed by episode id. A null card yields null here, so the
        // loop only runs for a non-null card.
        val playList = resolvePlayList(card, currentPlayableParamsV2) ?: return null
        val items = ArrayList<ModuleData>(playList.size)
        for (list in playList) {
            val selectedPosition = when (list.listType) {
                8 -> findCardIndexByCurrentCard(container, list.listCards)
                in listOf<Int?>(1, 7, 9) ->
                    if (AutoPlayUtils.isOGV(card?.cardType)) {
                        findCidIndexInCards(container, list.listCards)
                    } else {
                        findCidIndex(container, card?.autoPlay?.cidList)
                    }
                else -> when {
                    // Unlike collectPlayItems, serial cards can also match on avid here.
                    list.isUgcSeasonType() ||
                    list.isSerialType() ||
                    list.isUpSpaceType() ->
                        findIndexByAvidOrSeasonOrSerial(container, list.listCards)
                    list.isAutoListType() ->
                        findCardIndexInGroup(container, list.listCards)
                    list.isMultiScene() ->
                        findCardIndexByCid(container, list.listCards)
                    else ->
                        -1
                }
            }
            items.add(ModuleData(list, null, -1, container, selectedPosition, false, card))
        }
        return items
    }

    private fun resolvePlayList(card: AutoPlayCard?, params: TvPlayableParams?): List<Play>? {
        // Positive params filter by their own epId, even when that epId is null.
        if (params != null && params.isPositive) {
            val epId = params.epId
            return card?.playList?.filter { matchesEpId(epId, it) }
        }
        // epType 为 9 且 pgcExt 带有非 0 的 playListEpId 时，按该 epId 过滤
        if (params?.epType == 9) {
            // A missing pgcExt or playListEpId counts as 0, which turns off filtering and returns
            // the whole playList.
            val playListEpId = if (card?.pgcExt?.playListEpId != null) card.pgcExt!!.playListEpId else 0L
            if (playListEpId != 0L) {
                val epId = card?.pgcExt?.playListEpId
                return card?.playList?.filter { play -> matchesEpId(epId, play) }
            }
        }
        // Without a filter the list is returned as is, which is null when card is null.
        return card?.playList
    }

    private fun matchesEpId(epId: Long?, play: Play): Boolean {
        // A null epId keeps only plays that carry no epIds at all.
        if (epId == null) {
            return play.epIds == null
        }
        // Only listType 9 plays are filtered by epId. For epId 5, a type-9 play with epIds [3, 5]
        // or null epIds is kept, one with [3] is dropped, and a play of any other type is kept.
        return play.listType != 9 || play.epIds?.contains(epId) ?: true
    }

    private fun currentParams(container: PlayerContainer?): TvPlayableParams? {
        val service = container?.videoPlayDirectorService ?: return null
        // The check looks at the class, not the instance, so it has the same outcome on every
        // call. When it fails, it logs and throws IllegalArgumentException, and every finder and
        // builder that calls this method throws too.
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        // A current params object of another type gives null, and the finders then report -1.
        return service.getCurrentPlayableParamsV2() as? TvPlayableParams
    }

    private fun findCardIndexInGroup(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        val params = currentParams(container) ?: return -1
        // A card matches only if its cardId equals the params cardId and one of its cids has the
        // current videoId. A matching card without that video does not stop the search.
        list?.forEachIndexed { index, playCard ->
            if (playCard.cardId == params.cardId) {
                for (cid in playCard.autoPlay?.cidList ?: emptyList()) {
                    if (cid.videoId == params.videoId) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    private fun findCidIndex(container: PlayerContainer?, list: List<Cid>?): Int {
        val params = currentParams(container) ?: return -1
        list?.forEachIndexed { index, cidInfo ->
            if (cidInfo.playurlArgs?.cid == params.cid) {
                return index
            }
        }
        return -1
    }

    @JvmStatic
    fun findCidIndexInCards(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        val params = currentParams(container) ?: return -1
        // The result is the index of the first card whose cid list holds the current cid.
        list?.forEachIndexed { index, playCard ->
            val findExist = (playCard.autoPlay?.cidList?.find { it.playurlArgs?.cid == params.cid }) != null
            if (findExist) {
                return index
            }
        }
        return -1
    }

    @JvmStatic
    fun findCardIndexByCid(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        val params = currentParams(container) ?: return -1
        list?.forEachIndexed { index, item ->
            if (item.cardId == params.cid) {
                return index
            }
        }
        return -1
    }

    @JvmStatic
    fun findCardIndexByCurrentCard(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        // This finder reads the card attached to the playing video instead of the playable params,
        // so it does not go through currentParams or its class check.
        val currentCard = container?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard ?: return -1
        list?.forEachIndexed { index, item ->
            if (currentCard.cardId == item.cardId) {
                return index
            }
        }
        return -1
    }

    private fun findIndexByAvidOrSeason(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        val params = currentParams(container) ?: return -1
        list?.forEachIndexed { index, item ->
            if (AutoPlayUtils.isUGC(item.cardType) && item.cardId == params.avid) {
                return index
            } else if (AutoPlayUtils.isOGV(item.cardType) && item.cardId == params.seasonId?.toLong()) {
                return index
            }
        }
        return -1
    }

    private fun findIndexByAvidOrSeasonOrSerial(container: PlayerContainer?, list: List<AutoPlayCard>?): Int {
        val params = currentParams(container) ?: return -1
        list?.forEachIndexed { index, item ->
            if (AutoPlayUtils.isUGC(item.cardType) && item.cardId == params.avid) {
                return index
            } else if (AutoPlayUtils.isSerial(item.cardType) && item.cardId == params.avid) {
                return index
            } else if (AutoPlayUtils.isOGV(item.cardType) && item.cardId == params.seasonId?.toLong()) {
                return index
            }
        }
        return -1
    }
}
