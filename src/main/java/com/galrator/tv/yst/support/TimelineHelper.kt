/*
 * Chooses which episode of a timeline card to play, and tells whether a card or a recommendation
 * has type 1. getPlayEp first honours a requested episode the user may watch, then falls back by
 * season type: the newest episode for VIP users, the newest free one for others, or the last
 * section entry.
 */
package com.galrator.tv.yst.support

import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.TimelineModule
import com.galrator.tv.yst.ui.account.AccountHelper

object TimelineHelper {

    fun getPlayEp(content: TimelineModule.TimelineContent): BangumiUniformEpisode? {
        return getPlayEp(content, true)
    }

    fun getPlayEp(content: TimelineModule.TimelineContent, hasToast: Boolean): BangumiUniformEpisode? {
        val sections = content.season?.sections
        val pgcSize = sections?.size ?: 0
        val pgcPointSize = pgcSize - 1

        val splitSize = content.season?.episodes?.size ?: 0
        // This is the index where the newest-first scan starts, found by taking the section count
        // off the episode count. For example, 12 episodes and 2 sections give 9; a negative value
        // skips the loop.
        val singlePointSize = splitSize - pgcSize - 1
        val isVip = AccountHelper.isTvVip()
        content.season?.episodes?.apply {
            //指定播放，并且当前用户有权观看
            if (content.playEpId > 0) {
                // Scans from the end, so when epids repeat the last match wins. A non-VIP user
                // gets the episode only if it is free on TV.
                for (index in this.size - 1 downTo 0) {
                    this.getOrNull(index)?.apply {
                        if (content.playEpId == this.epid && (isVip || UniformSeasonHelper.isStatusAllFreeOnTv(this)))
                            return this
                    }
                }
            }
        }
        if (content.season?.seasonType == 2) {
            //pgc
            if (content.status == 1) {
                return sections?.getOrNull(pgcPointSize)
            }
            return content.season?.episodes?.getOrNull(singlePointSize)
        }
        //最新更新到的id
        for (index in singlePointSize downTo 0) {
            content.season.episodes!![index].let { episode ->
                if (isVip) return episode
                if (UniformSeasonHelper.isStatusAllFreeOnTv(episode)) {
                    // The toast appears only when newer paid episodes were skipped. For example, a
                    // non-VIP user with 9 and 8 paid and 7 free gets index 7 plus the toast.
                    if (index != singlePointSize && hasToast)
                        TvToastHelper.showToastLong(FoundationAlias.getFapp(), "已为你播放最新免费剧集，开通电视大会员畅快追番哦~")
                    return episode
                }
            }
        }
        // With no free episode, this falls back to the last section entry, or to null when there
        // are no sections.
        return if (pgcSize > 0)
            sections?.get(pgcPointSize) else
            null
    }

    /**
     * 是否是追番
     */
    fun isBangumi(content: TimelineModule.TimelineContent?): Boolean {
        return content?.let { content.moduleType == 1 } ?: false
    }

    fun isBangumi(content: MainRecommendV3.Data?): Boolean {
        return content?.let { content.timeline?.type == 1 } ?: false
    }
}
