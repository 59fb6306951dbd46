/*
 * Decides whether a player request came from a screen-projection source by reading the "from" tag
 * of the first playable item in its card. Each card type keeps that tag in a different place;
 * unknown card types and absent items give an empty tag, which counts as not projected.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.IPlayerParam

object ProjectionSourceChecker {

    fun isProjectionSource(params: IPlayerParam): Boolean {
        // Any other parameter type throws IllegalArgumentException instead of returning false.
        if (params !is ProjectionV2Param) throw IllegalArgumentException("not v2Params..")

        val commonData = (params as? ProjectionV2Param)?.commonData ?: return false
        val card = commonData.mPlayCard

        val from: String = when (card) {
            is BiliVideoDetail -> {
                card.mPageList[0].mFrom
            }
            is BangumiUniformSeason -> {
                card.episodes?.get(0)?.from ?: ""
            }
            is NormalLiveDetail -> {
                card.from
            }
            is AutoPlayCard -> {
                card.autoPlay?.cidList?.firstOrNull()?.from ?: ""
            }
            else -> ""
        }

        // Only these three exact tags match; comparison is case-sensitive.
        return from == "cloud_projection" ||
               from == "dlna_projection" ||
               from == "mirror_projection"
    }
}
