/*
 * Answers questions about the item the player is on: whether it needs paying, a ticket or a login,
 * or carries a guide. Each check reads the current video's extra payload and the current playable
 * params. It then finds the matching cid or episode by comparing its id with the params' epId. The
 * KDoc'd checks in the middle combine these basic ones, some with player-core state. A payload of
 * another type, or missing params, yields false.
 */
package app.core

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.biliplayerv2.PlayerContainer

object AutoPlayHelper {
    /**
     * Extra is taken with plain let, not ?.let, so a null extra still reaches the block, fails the
     * type check and gives false. The result is true only when the matching OGV cid needs a ticket
     * and the account is logged in.
     */
    fun isTicketRequired(container: PlayerContainer?) = container?.videoPlayDirectorService?.currentVideo?.extra.let {
        val params = container?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (it is AutoPlayCard && AutoPlayUtils.isOGV(it.cardType) && params != null) {
            val cid = it.autoPlay?.cidList?.firstOrNull { cid -> cid.videoId == params.epId }
            cid ?: return@let false
            AutoPlayUtils.isNeedTicket(cid) && BiliAccount.get(FoundationAlias.getFapp()).isLogin()
        } else {
            false
        }
    }

    fun isPayRequired(container: PlayerContainer?) = container?.videoPlayDirectorService?.currentVideo?.extra.let {
        val params = container?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (it is BangumiUniformSeason) {
            if (params == null) {
                return@let false
            } else {
                // The episode whose epid equals the params' epId decides: payable on TV while the
                // season is unpaid, or TV-VIP-only while the user lacks TV VIP. No matching
                // episode leaves null, and == true turns that into false.
                it.episodes.find { it.epid == params?.epId }?.let { episode ->
                    (!UniformSeasonHelper.isPaid(it) && UniformSeasonHelper.isSupportPayOnTv(episode)) ||
                        (UniformSeasonHelper.isEpisodeVipOnTv(episode) && !TvUtils.isTvVip())
                } == true
            }
        } else if (it is AutoPlayCard) {
            if (params == null) {
                return@let false
            } else {
                // A UGC guide counts as pay-required before any cid is looked up, so such a card
                // reports true even with no matching cid.
                if (hasUgcGuide(container)) {
                    return@let true
                }
                it.autoPlay?.cidList?.find { it.videoId == params.epId }?.let {
                    AutoPlayUtils.isNeedPay(it) || (UniformSeasonHelper.isEpisodeVipOnTv(it.watchRight) && !TvUtils.isTvVip())
                } == true
            }
        } else {
            false
        }
    }

    fun isOgvLoginRequired(container: PlayerContainer?) = container?.videoPlayDirectorService?.currentVideo?.extra.let {
        val params = container?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (it is AutoPlayCard && AutoPlayUtils.isOGV(it.cardType) && params != null) {
            val cid = it.autoPlay?.cidList?.firstOrNull { cid -> cid.videoId == params.epId }
            cid ?: return@let false
            // True when the episode's watch right needs a login on TV and no account is logged in.
            UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight) && !BiliAccount.get(FoundationAlias.getFapp()).isLogin()
        } else {
            false
        }
    }

    /**
     * Only UGC cards seen by users without TV VIP qualify. The guide exists if the card's first
     * cid has a non-empty guide text or picture.
     */
    fun hasUgcGuide(container: PlayerContainer?): Boolean {
        return container?.videoPlayDirectorService?.currentVideo?.extra.let {
            if (it is AutoPlayCard &&
                AutoPlayUtils.isUGC(it.cardType) &&
                !TvUtils.isTvVip()
            ) {
                val (cid, _) = findDefaultCid(container, it)
                !cid?.guideText.isNullOrEmpty() || !cid?.guidePic.isNullOrEmpty()
            } else {
                false
            }
        }
    }

    /** The current episode can't be watched as it is: it needs a ticket, or a login nobody has given. */
    fun isRestricted(container: PlayerContainer?): Boolean =
        isTicketRequired(container) || isOgvLoginRequired(container)

    /** The current item needs paying for and plays only its free preview. */
    fun isPreviewing(container: PlayerContainer?): Boolean =
        isPayRequired(container) && AutoPlayUtils.isVideoPreview(container?.playerCoreService?.mediaResource)

    /** A pay, login, ticket or guide tip belongs over the current item. */
    fun shouldShowTip(container: PlayerContainer?): Boolean =
        isPayRequired(container) || isRestricted(container)

    /** The free preview of the current item has played to its end (core state 6: completed). */
    fun isPreviewEnded(container: PlayerContainer?): Boolean =
        isPreviewing(container) && container?.playerCoreService?.state == 6

    /** A paid (ticket) item's preview has played to its end. */
    fun isPaidPreviewEnded(container: PlayerContainer?): Boolean =
        isTicketRequired(container) && container?.playerCoreService?.state == 6

    /**
     * Unlike hasUgcGuide, there is no VIP check. For non-UGC cards the default cid is the one now
     * playing.
     */
    fun hasIndividuationGuide(container: PlayerContainer?): Boolean {
        return container?.videoPlayDirectorService?.currentVideo?.extra.let {
            if (it is AutoPlayCard && PlaySource.isIndividuation(it.fromPage)) {
                val (cid, _) = findDefaultCid(container, it)
                !cid?.guideText.isNullOrEmpty() || !cid?.guidePic.isNullOrEmpty()
            } else {
                false
            }
        }
    }

    /**
     * Returns the first cid whose videoId equals the current epId, paired with its position.
     * Example: videoIds 11, 12, 13 with epId 13 yield the third cid and 2. No params or no match
     * gives null to 0, so an index of 0 alone doesn't mean a hit.
     */
    fun findCurrentCid(container: PlayerContainer?, card: AutoPlayCard): Pair<Cid?, Int> {
        var index = 0
        val params = container?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        if (params != null) {
            card.autoPlay?.cidList?.onEach {
                if (it.videoId == params.epId) {
                    // This return inside the onEach lambda is non-local: it leaves findCurrentCid
                    // at once.
                    return it to index
                }
                index++
            }
        }
        return null to 0
    }

    /**
     * Same search as findCurrentCid, except that UGC cards resolve to their first cid at index 0
     * whatever is playing. A UGC card with an empty or missing list falls through to null to 0.
     */
    fun findDefaultCid(container: PlayerContainer?, card: AutoPlayCard): Pair<Cid?, Int> {
        var index = 0
        val params = container?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        // UGC cards start from their first cid; others follow the episode being played
        if (AutoPlayUtils.isUGC(card.cardType)) {
            if (!card.autoPlay?.cidList.isNullOrEmpty()) {
                return card.autoPlay?.cidList?.get(0) to 0
            }
        } else {
            if (params != null) {
                card.autoPlay?.cidList?.onEach {
                    if (it.videoId == params.epId) {
                        return it to index
                    }
                    index++
                }
            }
        }
        return null to 0
    }
}
