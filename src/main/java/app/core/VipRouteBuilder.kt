/*
 * Turns the player's current playback state into route requests for the /vip and /vip_half_screen
 * pages. createVipRequest and createHalfScreenRequest read the same data from the
 * PlayerContainer's director service: playable params, current video and report data. They resolve
 * defaults for the track id, season id and main-recommend flag, then hand a flat argument list to
 * a private builder that writes the extras. The two paths differ only in the target route and a
 * log line. createTrackRequest is a lighter variant with just the source and track id. A spmid set
 * through setReportSpmid is shared object state and overrides the data source's from-spmid in both
 * full requests.
 */
package app.core

import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

object VipRouteBuilder {
    /**
     * Stays set until it is replaced, including with null; while non-null it wins over
     * reportData.fromSpmid as vip_from_spmid for every later request.
     */
    private var reportSpmid: String? = null

    @JvmStatic
    fun setReportSpmid(spmid: String?) {
        reportSpmid = spmid
    }

    @JvmStatic
    fun getReportSpmid(): String? = reportSpmid

    /**
     * Every lookup goes through safe calls, so a null container or a data source or params object
     * of another type gives null values instead of failing; only the class check below can throw.
     */
    fun createVipRequest(
        playerContainer: PlayerContainer?,
        isMainRecommend: Int? = null,
        regionId: String? = "",
        internalTrackId: String? = "",
        seasonId: String? = null
    ): RouteRequest.Builder {
        val dataSource = playerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource
        val reportData = dataSource?.reportData

        val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        val video = playerContainer?.videoPlayDirectorService?.currentVideo
        val autoPlayCard = video?.extra as? AutoPlayCard
        // A non-empty track id on the current video's AutoPlayCard takes precedence; an empty or
        // absent one falls back to the argument, e.g. card "" and argument "t1" give "t1".
        val resolvedInternalTrackId = autoPlayCard?.internalTrackId.takeIf { !it.isNullOrEmpty() } ?: internalTrackId
        // An explicit seasonId overrides the one from the playable params.
        val sid = seasonId ?: params?.seasonId
        // Without an explicit value: 1 when the current video was opened from page 11, otherwise 2
        val resolvedIsMainRecommend = isMainRecommend ?: run {
            var fromMainPage = false
            val directorService = playerContainer?.videoPlayDirectorService
            if (directorService != null) {
                // Compares classes, not the runtime value, so it passes or throws the same way on
                // every call; it runs only when a director service exists and no isMainRecommend
                // was given.
                if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                    PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                    throw IllegalArgumentException("current param is not Video.PlayableParams")
                }
                val currentParams = directorService.currentPlayableParamsV2 as? TvPlayableParams
                if (currentParams != null) {
                    fromMainPage = currentParams.fromPage == 11
                }
            }
            if (fromMainPage) 1 else 2
        }

        // reportSpmid, when set, becomes the from-spmid; reportData.spmid always supplies the
        // plain spmid.
        return buildVipRoute(
            params?.isUgc,
            sid,
            params?.epId,
            params?.avid,
            params?.cid,
            resolvedIsMainRecommend,
            regionId,
            params?.enterType,
            reportSpmid ?: reportData?.fromSpmid,
            reportData?.spmid,
            params?.internalLinkId,
            resolvedInternalTrackId
        )
    }

    /**
     * Same resolution as createVipRequest, aimed at the half-screen route instead.
     */
    fun createHalfScreenRequest(
        playerContainer: PlayerContainer?,
        isMainRecommend: Int? = null,
        regionId: String? = "",
        internalTrackId: String? = "",
        seasonId: String? = null
    ): RouteRequest.Builder {
        val dataSource = playerContainer?.videoPlayDirectorService?.playerDataSource as? CommonPlayerDataSource
        val reportData = dataSource?.reportData

        val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        // Logs the stored and data-source from-spmid side by side with the enter type before
        // either is chosen.
        BLog.i("vip report seek", "reportFromSpmid:$reportSpmid,fromSpmid:${reportData?.fromSpmid},enter:${params?.enterType}")
        val video = playerContainer?.videoPlayDirectorService?.currentVideo
        val autoPlayCard = video?.extra as? AutoPlayCard
        val resolvedInternalTrackId = autoPlayCard?.internalTrackId.takeIf { !it.isNullOrEmpty() } ?: internalTrackId
        val sid = seasonId ?: params?.seasonId
        // Without an explicit value: 1 when the current video was opened from page 11, otherwise 2
        val resolvedIsMainRecommend = isMainRecommend ?: run {
            var fromMainPage = false
            val directorService = playerContainer?.videoPlayDirectorService
            if (directorService != null) {
                if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                    PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                    throw IllegalArgumentException("current param is not Video.PlayableParams")
                }
                val currentParams = directorService.currentPlayableParamsV2 as? TvPlayableParams
                if (currentParams != null) {
                    fromMainPage = currentParams.fromPage == 11
                }
            }
            if (fromMainPage) 1 else 2
        }

        return buildHalfScreenRoute(
            params?.isUgc,
            sid,
            params?.epId,
            params?.avid,
            params?.cid,
            resolvedIsMainRecommend,
            regionId,
            params?.enterType,
            reportSpmid ?: reportData?.fromSpmid,
            reportData?.spmid,
            params?.internalLinkId,
            resolvedInternalTrackId
        )
    }

    /**
     * Reads only the playable params and launchTrackId; a null launchTrackId becomes an empty
     * internal_track_id.
     */
    fun createTrackRequest(
        playerContainer: PlayerContainer?,
        isMainRecommend: Int? = null,
        regionId: String? = "",
        launchTrackId: String? = "",
        seasonId: String? = null
    ): RouteRequest.Builder {
        val params = playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams
        return RouteRequest.Builder(schemeUri("/vip")).extras {
            // With no TvPlayableParams the else branch runs and interpolates null, giving
            // "2_null_null"; a UGC item with avid 5 and cid 9 gives "7_5_9".
            val source = if (params != null && params.isUgc) {
                "7_${params.avid}_${params.cid}"
            } else {
                "2_${params?.seasonId}_${params?.epId}"
            }
            put("source", source)
            put("internal_track_id", launchTrackId ?: "")
        }
    }

    /**
     * Every extra except enter_type is always written, with null strings stored as empty; the
     * source key is added after the block.
     */
    private fun buildVipRoute(
        isUgc: Boolean?,
        seasonId: String?,
        epId: Long?,
        avid: Long?,
        cid: Long?,
        isMainRecommend: Int,
        regionId: String?,
        enterType: Int?,
        fromSpmid: String?,
        spmid: String?,
        internalLinkId: String?,
        internalTrackId: String?
    ): RouteRequest.Builder {
        val builder = RouteRequest.Builder(schemeUri("/vip")).extras {
            put("bundle_season_id", seasonId ?: "")
            put("is_main_recommend", isMainRecommend.toString())
            put("regionid", regionId ?: "")
            // When enterType is null the key is left out, unlike the other extras, which fall back
            // to an empty string.
            if (enterType != null) {
                put("enter_type", enterType.toString())
            }
            put("vip_spmid", spmid ?: "")
            put("vip_from_spmid", fromSpmid ?: "")
            put("internal_link_id", internalLinkId ?: "")
            put("internal_track_id", internalTrackId ?: "")
        }

        // A null isUgc is treated like false. Null ids print as "null" in the template, e.g.
        // seasonId "33" with no epId gives "2_33_null".
        if (isUgc == true) {
            builder.extras.put("source", "7_${avid}_$cid")
        } else {
            builder.extras.put("source", "2_${seasonId}_$epId")
        }

        return builder
    }

    /**
     * Writes the same extras as buildVipRoute, including the source rule, but targets
     * /vip_half_screen.
     */
    private fun buildHalfScreenRoute(
        isUgc: Boolean?,
        seasonId: String?,
        epId: Long?,
        avid: Long?,
        cid: Long?,
        isMainRecommend: Int,
        regionId: String?,
        enterType: Int?,
        fromSpmid: String?,
        spmid: String?,
        internalLinkId: String?,
        internalTrackId: String?
    ): RouteRequest.Builder {
        val builder = RouteRequest.Builder(schemeUri("/vip_half_screen")).extras {
            put("bundle_season_id", seasonId ?: "")
            put("is_main_recommend", isMainRecommend.toString())
            put("regionid", regionId ?: "")
            if (enterType != null) {
                put("enter_type", enterType.toString())
            }
            put("vip_spmid", spmid ?: "")
            put("vip_from_spmid", fromSpmid ?: "")
            put("internal_link_id", internalLinkId ?: "")
            put("internal_track_id", internalTrackId ?: "")
        }

        if (isUgc == true) {
            builder.extras.put("source", "7_${avid}_$cid")
        } else {
            builder.extras.put("source", "2_${seasonId}_$epId")
        }

        return builder
    }
}
