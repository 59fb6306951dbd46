/*
 * Builds the EntireVideoParams broadcast payload for the video being played, including a deep-link
 * URI that resumes it. Bangumi content is identified by season and episode, and other content by
 * avid and cid. Progress arrives in milliseconds and goes into the URI in whole seconds. The URI
 * is placed in a CoocaaAction, serialized to JSON with fastjson, and stored as the payload's
 * action string.
 */
package com.galrator.tv.yst.video.service.helpers

import app.core.PlayerInfoFormatter
import com.alibaba.fastjson.JSON
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video

/**
 * 播放广播参数构造器：从 TvPlayableParams + Video 构建 EntireVideoParams。
 */
object BroadcastParamsHelper {

    private const val SOURCE_NAME = "bilibili"

    fun buildBroadcastParams(
        playableParams: TvPlayableParams,
        video: Video?,
        videoDuration: Int,
        progress: Int,
    ): EntireVideoParams? {
        val params = EntireVideoParams()
        // For bangumi the id is the season id, or "" when seasonId is null; otherwise it is the
        // avid.
        params.id = if (playableParams.isBangumi) {
            playableParams.seasonId?.toString() ?: ""
        } else {
            playableParams.avid.toString()
        }
        params.title = PlayerInfoFormatter().getTitle(playableParams)

        // A video with no extra, or with an extra of any other type, yields "", not null.
        val imageUrl = when (val extra = video?.extra) {
            is BangumiUniformSeason -> extra.cover
            is AutoPlayCard -> extra.verticalUrl
            else -> ""
        }
        // The playableParams.cover fallback applies only when the chosen cover or verticalUrl
        // field is null, since the else branch already gives "".
        params.imageUrl = imageUrl ?: playableParams.cover ?: ""

        params.packageName = FoundationAlias.getFapp().getPackageName()
        params.duration = videoDuration
        params.position = progress
        params.from = SOURCE_NAME
        // The resume URI built here always uses "kukai" for from and "kukaihistory" for resource.
        params.action = buildCoocaaAction(
            params.CoocaaAction(),
            buildPlayUri(playableParams, progress, "kukai", "kukaihistory")
        )

        BLog.i(
            "BroadcastParamsHelper",
            "coocaaAction:" + params.action
                + ",id:" + params.id
                + ",imageUrl:" + playableParams.cover
                + ",title:" + params.title
        )
        return params
    }

    fun buildPlayUri(
        playableParams: TvPlayableParams,
        progress: Int,
        from: String,
        source: String,
    ): String {
        return if (playableParams.isBangumi) {
            "yst://com.galrator.tv.yst"
                .plus("?type=3&isBangumi=1")
                .plus("&seasonId=").plus(playableParams.seasonId)
                .plus("&epId=").plus(playableParams.epId)
                .plus("&progress=").plus(progress / 1000)
                .plus("&from=").plus(from)
                .plus("&resource=").plus(source)
        } else {
            "yst://com.galrator.tv.yst"
                .plus("?type=3&isBangumi=0")
                .plus("&avId=").plus(playableParams.avid)
                .plus("&cId=").plus(playableParams.cid)
                .plus("&progress=").plus(progress / 1000)
                .plus("&from=").plus(from)
                .plus("&resource=").plus(source)
        }
    }

    private fun buildCoocaaAction(
        action: EntireVideoParams.CoocaaAction,
        byvalue: String,
    ): String {
        // The fields are set on the passed instance, then the whole object is serialized;
        // versioncode is stored as a decimal string.
        action.packagename = FoundationAlias.getFapps().getAppId()
        action.versioncode = (FoundationAlias.getFapps().getVersionCode()).toString()
        action.dowhat = "startActivity"
        action.bywhat = "uri"
        action.byvalue = byvalue
        return JSON.toJSONString(action)
    }
}
