/*
 * Decides whether the current video, when its extra is an AutoPlayCard, is locked for auto play.
 * For OGV or class cards, the current cid is looked up and its guidePage and watchRight are tested
 * in order: ticket, pay, VIP, login. Each case is checked against the matching user entitlement.
 * Other card types are locked only when a UGC guide applies. Videos without an AutoPlayCard are
 * never locked.
 */
package com.galrator.tv.yst.video.service.helpers

import app.core.AutoPlayHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * 自动播放锁定判断：决定当前视频是否因收费/登录/大会员限制而被锁定。
 */
class AutoPlayLockChecker {
    companion object {
        /**
         * A null container, or a video without an AutoPlayCard extra, returns false; the && below
         * short-circuits before container!! is reached.
         */
        fun isPlayLocked(container: PlayerContainer?): Boolean {
            val currentVideo = container?.videoPlayDirectorService?.currentVideo
            val isCurrentVideoAutoPlayCard = (currentVideo?.extra) is AutoPlayCard

            if (isCurrentVideoAutoPlayCard) {
                val card = currentVideo?.extra as AutoPlayCard
                // 番剧/课程的收费/登录/大会员限制
                if (AutoPlayUtils.isOGV(card.cardType) || AutoPlayUtils.isClass(card.cardType)) {
                    // container is non-null here because currentVideo could only be read through
                    // it.
                    val cid = AutoPlayHelper.findCurrentCid(container!!, card).first
                    if (cid != null) {
                        // The first matching rule wins, so a ticket episode is judged only on the
                        // paid flag, whatever its watchRight says.
                        if (UniformSeasonHelper.isEpisodeTicketOnTv(cid.guidePage)) {
                            val dolby = InteractionDolbyLiveData.getInstance()
                            // Locked unless the dolby live data reports paid; a missing instance
                            // or value counts as unpaid.
                            return !(dolby?.value?.paid ?: false)
                        } else if (UniformSeasonHelper.isSupportPayOnTv(cid.watchRight)) {
                            val dolby = InteractionDolbyLiveData.getInstance()
                            return !(dolby?.value?.paid ?: false)
                        } else if (UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight)) {
                            return !TvUtils.isTvVip()
                        } else if (UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight)) {
                            return !BiliAccount.get(FoundationAlias.getFapp()).isLogin()
                        }
                    }
                    // An OGV or class card with no cid, or with no matching restriction, is
                    // unlocked and never reaches the UGC guide check.
                    return false
                }
            }

            // Only cards that are neither OGV nor class get here with the flag true.
            return isCurrentVideoAutoPlayCard && AutoPlayHelper.hasUgcGuide(container!!)
        }
    }
}
