/*
 * Takes a cloud projection request body and starts playback for it on this device. startProjection
 * stamps the body's start time and switches on content_type. Types 1 to 4 each build a
 * compatible-player parameter set with createCompatibleParam, inside the block given to
 * ICompatiblePlayer's buildParams, and pass it to goProjection. Type 5 routes to the projection v2
 * screen with the body in a bundle, and any other type shows a toast. createCompatibleParam maps
 * the body onto an AutoPlayCard, report data and landscape fullscreen player params, reading the
 * access key and projType from the body's extra JSON.
 */
package com.vallevan.projection.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.AutoPlay
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cid
import com.galrator.tv.yst.api.PlayurlArgs
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.player.compatible.CompatibleProjectionParams
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.data.CommonData
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerParamsV2

// Parses the JSON text, logging and returning null when it cannot be parsed.
private inline fun <reified T> String?.fromJson(): T? {
    return try {
        // T is reified, so T::class.java names the concrete target class at each call site, here
        // always Extra.
        JSON.parseObject(this, T::class.java)
    } catch (e: Exception) {
        // Any parse exception is swallowed after logging, so callers chain ?. and fall back with
        // ?: instead of handling errors.
        BLog.e("fromJson", "fromJson parse failed!!!", e)
        null
    }
}

fun startProjection(context: Context, body: ProjectionBody) {
    BLog.i("receive projection param $body")
    // The start time is written onto the body itself before dispatch, so it travels with the body,
    // including inside the route bundle for type 5.
    body.startTime = System.currentTimeMillis()
    // Branches 1 to 4 are identical. The per-type work happens in createCompatibleParam, which
    // switches on content_type again, so a new type needs a branch in both whens.
    when (body.content_type) {
        1 -> {
            ICompatiblePlayer.create().buildParams {
                val param = createCompatibleParam(body, context)
                // Null comes back only for types outside 1 to 4. The check keeps goProjection from
                // ever receiving a null param.
                if (param != null) {
                    goProjection(context, param, body)
                }
            }
        }
        2 -> {
            ICompatiblePlayer.create().buildParams {
                val param = createCompatibleParam(body, context)
                if (param != null) {
                    goProjection(context, param, body)
                }
            }
        }
        3 -> {
            ICompatiblePlayer.create().buildParams {
                val param = createCompatibleParam(body, context)
                if (param != null) {
                    goProjection(context, param, body)
                }
            }
        }
        4 -> {
            // 直播云投屏
            ICompatiblePlayer.create().buildParams {
                val param = createCompatibleParam(body, context)
                if (param != null) {
                    goProjection(context, param, body)
                }
            }
        }
        5 -> {
            // 投屏2.0
            val bundle = Bundle().apply {
                putBoolean("compat_cloud", true)
                putParcelable("projection", ProjectionV2Param())
                putParcelable("body", body)
            }
            // The bundle is nested under BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE rather than put in
            // the extras directly. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be
            // an Activity. CLEAR_TOP brings back an existing instance and closes the screens above
            // it.
            BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/projectionv2"))
                            .extras {
                                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
                            }
                            .requestCode(0)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build(), context)
        }
        else -> HandlerThreads.post(0) { showUnsupportedToast(context) }
    }

}

private fun showUnsupportedToast(context: Context) {
    ToastHelper.showToastShort(context, "不支持的投屏类型")
}

/**
 * Returns a fully filled CompatibleProjectionParams for content types 1 to 4 and null otherwise.
 * The context may be null and is passed through unchanged. Each branch parses body.extra again
 * wherever it needs the access key or projType.
 */
fun createCompatibleParam(body: ProjectionBody, context: Context?): ACompatibleParam? {
    when (body.content_type) {
        1 -> {
            // Starts as the .0.0 value and becomes .0.1 only when the parsed extra has projType 2.
            // A missing or unparsable extra keeps .0.0.
            var spmid = "ott-screencast.throw-play.0.0"
            val autoPlayCard = AutoPlayCard().apply {
                // Falls back to an empty string when extra is absent or fails to parse, and the
                // same fallback is used for mobileAccessKey below.
                mOuterAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                cardType = 1
                // Type 1 is keyed by aid: cardId and objectId take aid, while videoId and the
                // playurl cid take cid.
                cardId = body.aid
                autoPlay = AutoPlay().apply {
                    cidList = arrayListOf(Cid().apply {
                        videoId = body.cid
                        page = 1
                        from = "cloud_projection"
                        playurlArgs = PlayurlArgs().apply {
                            playurlType = 1
                            cid = body.cid
                            objectId = body.aid
                        }
                    })
                }
            }

            val reportData = CommonData.ReportData().apply {
                playMode = "6"
                // The check runs inside the ReportData apply but reassigns the outer local spmid,
                // which is then copied into both spmid and fromSpmid.
                if (body.extra.fromJson<Extra>()?.projType == 2) {
                    spmid = "ott-screencast.throw-play.0.1"
                }
                this.spmid = spmid
                fromSpmid = spmid
                from = "cloud_projection"
            }
            return CompatibleProjectionParams().apply {
                this.context = context
                videoDetail = autoPlayCard
                this.reportData = reportData
                mobileAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                param = PlayerParamsV2().apply {
                    // All four branches open the player in landscape fullscreen from the start.
                    config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                }
            }
        }
        2 -> {
            var spmid = "ott-screencast.throw-play.0.0"
            // Type 2 is keyed by season_id on the card with cardFrom 4. epid serves as both
            // videoId and objectId, aid and cid are copied, and playurlType is 2.
            val autoPlayCard = AutoPlayCard().apply {
                mOuterAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                cardType = 2
                cardId = body.season_id
                cardFrom = 4
                autoPlay = AutoPlay().apply {
                    cidList = arrayListOf(Cid().apply {
                        aid = body.aid
                        page = 1
                        videoId = body.epid
                        playurlArgs = PlayurlArgs().apply {
                            playurlType = 2
                            cid = body.cid
                            objectId = body.epid
                        }
                        from = "cloud_projection"
                    })
                }
            }

            val reportData = CommonData.ReportData().apply {
                playMode = "6"
                if (body.extra.fromJson<Extra>()?.projType == 2) {
                    spmid = "ott-screencast.throw-play.0.1"
                }
                this.spmid = spmid
                fromSpmid = spmid
                from = "cloud_projection"
                // liveSpmid depends on the login state read through BiliAccount at the moment the
                // params are built, not when playback starts.
                liveSpmid = if (BiliAccount.get(fapp).isLogin) {
                        "ott-screencast.throw-play.0.0.pv"
                    } else "ott-platform.ott-ystdlna.0.0"
            }
            return CompatibleProjectionParams().apply {
                this.context = context
                videoDetail = autoPlayCard
                this.reportData = reportData
                mobileAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                param = PlayerParamsV2().apply {
                    config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                }
            }
        }
        3 -> {
            // Same shape as type 2, but cardType and playurlType are 3.
            val autoPlayCard = AutoPlayCard().apply {
                mOuterAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                cardType = 3
                cardId = body.season_id
                cardFrom = 4
                autoPlay = AutoPlay().apply {
                    cidList = arrayListOf(Cid().apply {
                        aid = body.aid
                        page = 1
                        videoId = body.epid
                        playurlArgs = PlayurlArgs().apply {
                            playurlType = 3
                            cid = body.cid
                            objectId = body.epid
                        }
                        from = "cloud_projection"
                    })
                }
            }

            val reportData = CommonData.ReportData().apply {
                playMode = "6"
                // The spmid is chosen with an if/else instead of a mutable local, giving the same
                // .0.0 or .0.1 result as types 1 and 2.
                if (body.extra.fromJson<Extra>()?.projType == 2) {
                    this.spmid = "ott-screencast.throw-play.0.1"
                    fromSpmid = "ott-screencast.throw-play.0.1"
                } else {
                    this.spmid = "ott-screencast.throw-play.0.0"
                    fromSpmid = "ott-screencast.throw-play.0.0"
                }
                from = "cloud_projection"
                liveSpmid = if (BiliAccount.get(fapp).isLogin) {
                        "ott-screencast.throw-play.0.0.pv"
                    } else "ott-platform.ott-ystdlna.0.0"
            }
            return CompatibleProjectionParams().apply {
                this.context = context
                videoDetail = autoPlayCard
                this.reportData = reportData
                mobileAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                param = PlayerParamsV2().apply {
                    config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                }
            }
        }
        4 -> {
            // Type 4 is keyed by roomId. Its single Cid carries only the from tag, with no aid,
            // cid or epid copied.
            val autoPlayCard = AutoPlayCard().apply {
                mOuterAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                cardType = 4
                cardId = body.roomId
                cardFrom = 4
                autoPlay = AutoPlay().apply {
                    cidList = arrayListOf(Cid().apply {
                        from = "cloud_projection"
                    })
                }
            }

            val reportData = CommonData.ReportData().apply {
                playMode = "6"
                // Unlike types 1 to 3, projType is not consulted here, so spmid and fromSpmid are
                // always the .0.0 value.
                this.spmid = "ott-screencast.throw-play.0.0"
                fromSpmid = "ott-screencast.throw-play.0.0"
                from = "cloud_projection"
                liveSpmid = if (BiliAccount.get(fapp).isLogin) {
                        "ott-screencast.throw-play.0.0.pv"
                    } else "ott-platform.ott-ystdlna.0.0"
            }
            return CompatibleProjectionParams().apply {
                this.context = context
                videoDetail = autoPlayCard
                this.reportData = reportData
                mobileAccessKey = body.extra.fromJson<Extra>()?.accessKey ?: ""
                param = PlayerParamsV2().apply {
                    config.initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                }
            }
        }
        else -> {
            // Any type outside 1 to 4 gives null, including type 5, which startProjection routes
            // to the v2 screen without calling this.
            return null
        }
    }
}
