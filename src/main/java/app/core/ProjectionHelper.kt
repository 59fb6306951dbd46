/*
 * Builds cast ("projection") requests for either a season/episode pair or an aid/cid pair. For
 * CloudProjectionParams the settings are gathered into a map, serialized with fastjson into
 * ProjectionBody.extra, and tagged with content_type 2 for episodes or 1 for aid/cid, a zero
 * seekTS and the current account's mid. The build methods return that body as an ACompatibleParam
 * and return null for every other type. The start methods either hand the body to startProjection,
 * or for DLNAProjectionParams wrap the settings in a versioned JSON query on a URI and route to
 * /projectionv2. Any other type finishes the activity and shows a toast.
 */
package app.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.support.TvToastHelper
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import com.vallevan.projection.ProjectionParams
import com.vallevan.projection.ProjectionStrings
import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.cloud.createCompatibleParam
import com.vallevan.projection.cloud.startProjection
import com.vallevan.projection.dlna.DLNAProjectionParams
import tv.danmaku.android.log.BLog

/**
 * Stateless; every call reads the current account afresh.
 */
object ProjectionHelper {

    /**
     * Only cloud parameters produce a result; DLNA and any other type yield null.
     */
    fun buildSeasonParam(
        params: ProjectionParams,
        seasonId: Long,
        epId: Long,
        accessKey: String?,
    ): ACompatibleParam? {
        return when {
            params is CloudProjectionParams -> {
                // Here danmaku_switch is always autoPlayEnabled, whereas the start methods pick
                // between pipEnabled and autoPlayEnabled based on autoPlay.
                val extra: Map<String?, Any?> = mapOf(
                    "sessionId" to params.description,
                    "accessKey" to accessKey,
                    "buvid" to params.deviceName,
                    "danmaku_switch" to params.autoPlayEnabled,
                    "mobileVersion" to params.videoQuality,
                    "autoNext" to params.isAutoNext,
                    "bizSessionId" to params.getBizSessionId()
                )
                val body = ProjectionBody().apply {
                    season_id = seasonId
                    epid = epId
                    // fastjson leaves out map entries whose value is null by default, so a null
                    // accessKey results in no accessKey key in extra.
                    this.extra = JSON.toJSONString(extra)
                    // The mid is read through the application context here, while the start
                    // methods read it through the activity.
                    mid = BiliAccount.get(fapp).mid()
                    // Content type 2 marks a season/episode body; the aid/cid builders use 1.
                    content_type = 2
                    seekTS = 0
                }
                return createCompatibleParam(body, null)
            }
            params is DLNAProjectionParams -> {
                return null
            }
            else -> null
        }
    }

    /**
     * Same flow as buildSeasonParam, but the extra map has no sessionId or mobileVersion entries.
     */
    fun buildAidParam(
        params: ProjectionParams,
        aid: Long,
        cid: Long,
        accessKey: String?,
    ): ACompatibleParam? {
        return when {
            params is CloudProjectionParams -> {
                val extra: Map<String?, Any?> = mapOf(
                    "accessKey" to accessKey,
                    "buvid" to params.deviceName,
                    "danmaku_switch" to params.autoPlayEnabled,
                    "autoNext" to params.isAutoNext,
                    "bizSessionId" to params.getBizSessionId()
                )
                val body = ProjectionBody().apply {
                    this.aid = aid
                    this.cid = cid
                    this.extra = JSON.toJSONString(extra)
                    mid = BiliAccount.get(fapp).mid()
                    // Content type 1 marks an aid/cid body.
                    content_type = 1
                    seekTS = 0
                }
                return createCompatibleParam(body, null)
            }
            params is DLNAProjectionParams -> {
                return null
            }
            else -> null
        }
    }

    fun startProjection(
        activity: FragmentActivity,
        params: ProjectionParams,
        seasonId: Long,
        epId: Long,
        accessKey: String?,
    ) {
        when {
            params is CloudProjectionParams -> {
                // The switch is pipEnabled only when autoPlay is exactly true; false or null falls
                // back to autoPlayEnabled.
                val danmakuSwitch = if (params.autoPlay == true) {
                    params.pipEnabled
                } else {
                    params.autoPlayEnabled
                }
                // Compared with buildSeasonParam, this map also carries deviceName,
                // userDesireSpeed, quality and danmakuSwitchSave, and its danmaku_switch comes
                // from the choice above.
                val extra: Map<String?, Any?> = mapOf(
                    "sessionId" to params.description,
                    "accessKey" to accessKey,
                    "buvid" to params.deviceName,
                    "danmaku_switch" to danmakuSwitch,
                    "mobileVersion" to params.videoQuality,
                    "autoNext" to params.isAutoNext,
                    "deviceName" to params.accessKey,
                    "userDesireSpeed" to params.playbackSpeed,
                    "bizSessionId" to params.getBizSessionId(),
                    "quality" to params.contentType,
                    "danmakuSwitchSave" to params.autoPlay
                )
                val body = ProjectionBody().apply {
                    season_id = seasonId
                    epid = epId
                    this.extra = JSON.toJSONString(extra)
                    mid = BiliAccount.get(activity).mid()
                    content_type = 2
                    seekTS = 0
                }
                // The projection starts with the application context, and nothing is returned to
                // the caller.
                startProjection(fapp, body)
            }

            params is DLNAProjectionParams -> {
                val danmakuSwitch = if (params.autoPlay == true) {
                    params.pipEnabled
                } else {
                    params.autoPlayEnabled
                }
                // The DLNA map uses different keys from the cloud map. The switch goes under
                // isOpen, contentType is fixed at 1, autoNext is always true, and quality goes
                // under userDesireQn. The season and episode ids sit inside the map instead of on
                // a body.
                val extra: Map<String?, Any?> = mapOf(
                    "sessionId" to params.description,
                    "isOpen" to danmakuSwitch,
                    "contentType" to 1,
                    "seasonId" to seasonId,
                    "epId" to epId,
                    "accessKey" to accessKey,
                    "autoNext" to true,
                    "mobileVersion" to params.videoQuality,
                    "deviceName" to params.accessKey,
                    "userDesireSpeed" to params.playbackSpeed,
                    "userDesireQn" to params.contentType,
                    "danmakuSwitchSave" to params.autoPlay
                )
                // The settings are nested under "content" next to a version number, 2 for the
                // episode flow, and both are serialized together.
                val queries: Map<String?, Any?> = mapOf("ver" to 2, "content" to extra)
                // If serialization throws, the error is logged, and routing still happens with an
                // empty nva_ext value.
                val nvaExt = try {
                    JSON.toJSONString(queries)
                } catch (e: Exception) {
                    BLog.e("toJson", Map::class.java.canonicalName + " json parse error", e)
                    ""
                }
                // appendQueryParameter percent-encodes the JSON, so it survives being carried
                // inside the URI string.
                val uri = Uri.Builder().path("bilibili://projection")
                    .appendQueryParameter("nva_ext", nvaExt).build()
                // The routed screen receives a new DLNAProjectionParams built from this URI with
                // an empty second argument; the incoming params object itself is not forwarded.
                val extras = Bundle()
                extras.putParcelable(
                    "projection",
                    DLNAProjectionParams(uri.toString(), "")
                )
                // The bundle is nested under the default extra key. NEW_TASK permits starting from
                // any context, CLEAR_TOP closes activities above an existing instance of the
                // target in its task, and NO_ANIMATION suppresses the transition.
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/projectionv2"))
                        .extras {
                            put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, extras)
                        }.requestCode(0)
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build(), activity
                )
            }

            else -> {
                // The calling activity is finished first; the toast uses the application context
                // so it can still show after the activity is gone.
                activity.finish()
                TvToastHelper.showToastShort(fapp, ProjectionStrings.unsupportedTypeToast)
            }
        }
    }

    /**
     * Mirrors startProjection for aid/cid content; the cloud body uses content_type 1, and its
     * extra map omits sessionId and mobileVersion.
     */
    fun startProjectionByAid(
        activity: FragmentActivity,
        params: ProjectionParams,
        aid: Long,
        cid: Long,
        accessKey: String?,
    ) {
        when {
            params is CloudProjectionParams -> {
                val danmakuSwitch = if (params.autoPlay == true) {
                    params.pipEnabled
                } else {
                    params.autoPlayEnabled
                }
                val extra: Map<String?, Any?> = mapOf(
                    "accessKey" to accessKey,
                    "buvid" to params.deviceName,
                    "danmaku_switch" to danmakuSwitch,
                    "autoNext" to params.isAutoNext,
                    "deviceName" to params.accessKey,
                    "userDesireSpeed" to params.playbackSpeed,
                    "bizSessionId" to params.getBizSessionId(),
                    "quality" to params.contentType,
                    "danmakuSwitchSave" to params.autoPlay
                )
                val body = ProjectionBody().apply {
                    this.aid = aid
                    this.cid = cid
                    this.extra = JSON.toJSONString(extra)
                    mid = BiliAccount.get(activity).mid()
                    content_type = 1
                    seekTS = 0
                }
                startProjection(fapp, body)
            }

            params is DLNAProjectionParams -> {
                val danmakuSwitch = if (params.autoPlay == true) {
                    params.pipEnabled
                } else {
                    params.autoPlayEnabled
                }
                // For aid/cid, contentType is 0 instead of 1, and the map carries aid and cid in
                // place of the season and episode ids.
                val extra: Map<String?, Any?> = mapOf(
                    "isOpen" to danmakuSwitch,
                    "contentType" to 0,
                    "aid" to aid,
                    "cid" to cid,
                    "accessKey" to accessKey,
                    "autoNext" to true,
                    "deviceName" to params.accessKey,
                    "userDesireSpeed" to params.playbackSpeed,
                    "userDesireQn" to params.contentType,
                    "danmakuSwitchSave" to params.autoPlay
                )
                // Version 1 marks this aid/cid payload, versus 2 in the episode flow.
                val queries: Map<String?, Any?> = mapOf("ver" to 1, "content" to extra)
                val nvaExt = try {
                    JSON.toJSONString(queries)
                } catch (e: Exception) {
                    BLog.e("toJson", Map::class.java.canonicalName + " json parse error", e)
                    ""
                }
                val uri = Uri.Builder().path("bilibili://projection")
                    .appendQueryParameter("nva_ext", nvaExt).build()
                val extras = Bundle()
                extras.putParcelable(
                    "projection",
                    DLNAProjectionParams(uri.toString(), "")
                )

                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/projectionv2"))
                        .extras {
                            put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, extras)
                        }.requestCode(0)
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build(), activity
                )
            }

            else -> {
                activity.finish()
                TvToastHelper.showToastShort(fapp, ProjectionStrings.unsupportedTypeToast)
            }
        }
    }
}
