/*
 * Builds an EntireVideoParams report from the playable params and the current video. When
 * isBangumi is true it takes the season id, episode id and episode title with the tcl/pgc command;
 * otherwise it takes avid, cid and page title with tcl/ugc. Position and duration are copied as
 * given. The first use of the object runs the init block, which calls ChannelHelper.getChannel and
 * discards the result.
 */
package app.core

import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams
import com.galrator.tv.yst.support.ChannelHelper

import kotlin.jvm.JvmStatic

import tv.danmaku.biliplayerv2.service.Video

object EntireVideoParamsFactory {
    init {
        ChannelHelper.getChannel(FoundationAlias.getFapp())
    }

    @JvmStatic
    fun create(
        params: TvPlayableParams,
        video: Video,
        position: Int,
        duration: Int
    ): EntireVideoParams {
        return EntireVideoParams().apply {
            if (params.isBangumi) {
                id = params.seasonId
                title = params.title
                episodeId = params.epId.toString()
                episodeName = params.epTitle
                cmdInfo = "tcl/pgc"
            } else {
                id = params.avid.toString()
                title = params.title
                episodeId = params.cid.toString()
                episodeName = params.pageTitle
                cmdInfo = "tcl/ugc"
            }
            action = getAction()
            // The cover comes from the video's extra, either a BangumiUniformSeason cover or an
            // AutoPlayCard vertical URL. params.cover is used only when that value is null,
            // because any other kind of extra gives an empty string, not null.
            imageUrl = when (val v = video.extra) {
                is BangumiUniformSeason -> v.cover
                is AutoPlayCard -> v.verticalUrl
                else -> ""
            } ?: params.cover
            this.duration = duration
            this.position = position
            recTag = "tcl"
        }
    }

    fun getAction(): String {
        return "com.galrator.tv.yst.external"
    }
}
