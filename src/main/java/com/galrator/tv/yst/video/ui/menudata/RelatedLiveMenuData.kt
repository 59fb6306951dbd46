/*
 * Lists the live rooms available in the current play queue when the current item is live.
 * loadSecondaryList turns each available playable into an EpItem whose PayContent carries a room
 * id taken from the cid, plus the cover. It moves focusPos to the entry whose cid matches the
 * current one. For content that is not live it returns null.
 */
package com.galrator.tv.yst.video.ui.menudata

import app.core.EpItem
import app.core.RelatedLiveMenuPresenter
import com.galrator.tv.yst.api.pay.PayContent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import tv.danmaku.biliplayerv2.PlayerContainer

class RelatedLiveMenuData(
    first_type: Int,
    title: String,
    focusPos: Int,
    mPlayerContainer: PlayerContainer
) : MenuTab<Any>(first_type, title, focusPos, mPlayerContainer) {

    /**
     * Read once on first use and then cached; the cast throws if the current params are missing or
     * are not TvPlayableParams.
     */
    private val currentParams: TvPlayableParams by lazy {
        mPlayerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as TvPlayableParams
    }

    private fun isLiveParams(): Boolean? {
        return currentParams?.isLive
    }

    override fun createPanel(): MenuPanel = RelatedLiveMenuPresenter(this)

    override fun loadSecondaryList(loadFromRepo: Boolean): MutableList<EpItem>? {
        val isLive = isLiveParams()
        if (isLive == true) {
            val playableParamsList = mPlayerContainer?.videoPlayDirectorService?.playerDataSource
                ?.availableVideoItemList
            // A missing list counts as size 1, so both a missing list and a single item yield an
            // empty list rather than null.
            val size = playableParamsList?.size ?: 1
            val currentCid = currentParams.cid
            val liveList = ArrayList<EpItem>()
            if (size > 1 && playableParamsList != null) {
                playableParamsList.forEachIndexed { index, item ->
                    val payContent = PayContent().apply {
                        // The cid is narrowed to Int for the room id, so values beyond the Int
                        // range wrap.
                        roomId = item.cid.toInt()
                    }
                    if (item.cid == currentCid) {
                        focusPos = index
                    }
                    // Each item is cast to TvPlayableParams, so an item of another type throws
                    // here.
                    payContent.cover = (item as TvPlayableParams).cover
                    // Items without a title get a label built from the fixed prefix and their
                    // index.
                    val ep = EpItem(-1, item.title ?: ("直播" + index), 0, null, payContent)
                    liveList.add(ep)
                }
            }
            return liveList
        }
        return null
    }
}
