package com.vallevan.lib.route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.bilibili.commons.StringUtils
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.tencent.bugly.crashreport.CrashReport
import com.galrator.tv.yst.api.egLive.EgLiveResultBean
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.projection.IProjectionHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.egLive.EgUtils
import com.galrator.tv.yst.ui.transition.TransitionHandler
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog

class RouteHelper(activity: Activity?, fromSpmid: String? = "", uri: Uri? = null) {
    private var fromSpmid: String? = ""
    private var activity: Activity? = null
    private var uri: Uri? = null

    private var currentType: String? = ""

    init {
        this.activity = activity
        this.fromSpmid = fromSpmid
        if (uri != null) {
            this.uri = uri
        }
    }

    /**
     * 处理跳转逻辑
     */
    fun dispatchTransition(externalBean: ExternalBean, uri: Uri? = null) {
        currentType = externalBean.type
        if (!isInternalFrom(externalBean)) {
            TransitionHandler.instance.resource = externalBean.resource
            BLog.i("TransitionHandler", "get resource from outside scheme: ${externalBean.resource}")
        }
        val outsideFrom = InfoEyesReportHelper.generateFromOutside(externalBean)
        var isSuccess = false
        try {
            isSuccess = when (currentType) {
                TYPE_MAIN -> {
                    TransitionHandler.instance.showFailTip = false
                    routeFallback(outsideFrom, externalBean.value?.stay ?: "")
                }

                TYPE_ZONE -> externalBean.value?.run { routeZone(zoneId, stay, outsideFrom, externalBean.value) } ?: false

                TYPE_AD_VIDEO -> routeAdPlay(externalBean)
                TYPE_DETAIL -> routeVideo(externalBean, outsideFrom)
                TYPE_SEARCH -> routeSearch(externalBean, outsideFrom)
                TYPE_ESPORTS -> routeEsport(externalBean, outsideFrom)
                TYPE_LIVE -> routeLive(externalBean, outsideFrom)

                TYPE_FAVORITE -> routeFavorite(externalBean)
                TYPE_HISTORY -> routeHistory(outsideFrom, externalBean)
                TYPE_TOPIC_PGC -> routeTopic(externalBean)
                TYPE_TOPIC_UGC -> routeRoll(externalBean)
                TYPE_AUTHOR -> routeContinuous(externalBean)
                TYPE_TIME_TABLE -> routeTimetable(externalBean)
                TYPE_EG_LIST -> routeEgLiveList(externalBean)
                TYPE_COUPON -> routeCoupon(externalBean)
                TYPE_SERIAL -> routeSerial(externalBean, outsideFrom)
                TYPE_RANK_LEVEL -> routeRankTab(uri)
                TYPE_WEB -> routeWeb(externalBean)
                TYPE_WEB_V2 -> routeWebV2(externalBean)
                TYPE_VIP -> routeVip(externalBean, uri)
                TYPE_INDEX -> routeIndex(externalBean)
                MOCK_PROJ_CLOUD -> routeProjectionCloud(externalBean)
                MOCK_PROJ_DLNA -> routeProjectionDlna(externalBean)
                MOCK_PROJ_DLNA2 -> routeProjectionDlna2(externalBean)
                TYPE_LOGIN -> routeLogin(externalBean, outsideFrom)
                TYPE_CHANNEL -> routeSmartChannel(externalBean, outsideFrom)
                else -> routeFallback(outsideFrom, externalBean.value?.stay ?: "")
            }
        } catch (e: Exception) {
            BLog.e(e.toString())
            CrashReport.postCatchedException(e)
        }
        if (!isSuccess && !isInternalFrom(externalBean) && "web" != fromSpmid && !externalBean.ignoreError()) {
            routeFallback(outsideFrom, externalBean.value?.stay)
        }
    }

    private fun isCommerceAd(bean: ExternalBean?): Boolean {
        return bean?.resource == "commerce_ad"
    }

    private fun isInternalFrom(bean: ExternalBean?): Boolean {
        val isFromOutside = bean?.isFromOutside ?: false
        return (TextUtils.equals(bean?.from, FROM_INNER) || TextUtils.isEmpty(bean?.from)) && !isFromOutside
    }

    internal fun putBundleZoneId(value: ExternalBean.ExternalValue, builder: MutableBundleLike) {
        if (value.backToZone()) {
            builder.put("bundle_zone_id", value.stayId)
        } else {
            builder.put("bundle_zone_id", value.zoneId ?: "")
        }
    }

    internal fun handleTransitionFallback(bean: ExternalBean) {
        TransitionHandler.instance.showFailTip = false
        if ("1" == bean.value?.recommend) {
            // 推荐位失败，且有 extra 配置
            if (!TextUtils.isEmpty(bean.extraType)) {
                bean.extraValue?.run {
                    recommend = bean.value!!.recommend
                    zoneId = bean.value!!.zoneId
                    shiftExtraValue(bean)
                }
            }
            routeMain(bean, bean.from ?: "")
        } else {
            if (!TextUtils.isEmpty(bean.extraType) && bean.extraValue != null) {
                shiftExtraValue(bean)
                dispatchTransition(bean)
            } else if (!isCommerceAd(bean) && !bean.ignoreError() && "web" != fromSpmid) {
                routeFallback(bean.from ?: "", bean.value?.stay)
            }
        }
    }

    private fun shiftExtraValue(bean: ExternalBean?) {
        bean?.run {
            this.type = this.extraType
            this.value = this.extraValue
            this.extraValue = null
            this.extraType = null
        }
    }

    private fun routeHistory(outsideFrom: String, bean: ExternalBean?): Boolean {
        if (bean == null) return false
        val request = RouteRequest.Builder(schemeUri("/video/history")).extras {
            put("bundle_from", outsideFrom)
            put("bundle_resource", bean.resource ?: "")
        }
        if (isInternalFrom(bean)) {
            BLRouter.routeTo(request.build())
        } else {
            request.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlag(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .build()
                .let {
                    BLRouter.routeTo(it)
                }
        }
        return true
    }

    private fun routeMain(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean == null) {
            return false
        }
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/main")).extras {
                put("bundle_from", outsideFrom ?: "")
                put("bundle_zone_id", bean.value?.zoneId ?: "")
            }.build(),
            activity
        )
        return true
    }


    private fun routeZone(
        id: String?,
        stay: String?,
        outsideFrom: String?,
        externalValue: ExternalBean.ExternalValue? = null
    ): Boolean {
        if (TextUtils.isEmpty(id)) {
            return false
        }
        val flags = if ("in" == outsideFrom || "" == outsideFrom) Intent.FLAG_ACTIVITY_NEW_TASK else (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val isKukai = "1" == stay
        val isBand = externalValue?.backToZone() ?: false

        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/main"))
                .extras {
                    put("bundle_zone_id", id ?: "")
                    put("bundle_from", outsideFrom ?: "")
                    put("bundle_stay", isKukai.toString())
                    put("bundle_back_to_zone", isBand.toString())
                    put("bundle_stay_id", externalValue?.stayId ?: "")
                }
                .flags(flags)
                .build(), activity
        )
        return true
    }

    private fun routeTimetable(bean: ExternalBean?): Boolean {
        if (bean == null) return false
        val request = RouteRequest.Builder(schemeUri("/bangumi/timetable")).extras {
            put("bundle_from", bean.from ?: "")
            put("bundle_resource", bean.resource ?: "")
        }
        if (!isInternalFrom(bean)) {
            request.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        BLRouter.routeTo(request.build(), activity)
        return true
    }

    private fun routeContinuous(externlBean: ExternalBean?): Boolean {
        if (externlBean == null) return false
        val isInternalFrom = isInternalFrom(externlBean)
        val videoPlayFrom = if (isInternalFrom) fromSpmid ?: "" else "ott-platform.chid.0.0"
        val immersive = !isInternalFrom && externlBean.value?.stayAtApp() ?: false
        val from = InfoEyesReportHelper.handleFrom(externlBean.from)
        val resource = externlBean.resource ?: ""
        val outsideFrom = InfoEyesReportHelper.handleArgs3(hashMapOf("from" to from, "resource" to resource))
        val builder = RouteRequest.Builder(schemeUri("/continuous"))
            .extras {
                put("bundle_mid", externlBean.value?.mid ?: "")
                put("bundle_from", outsideFrom)
                put("bundle_immersive", immersive.toString())
                put("bundle_internal", isInternalFrom.toString())
                put("bundle_spmid", videoPlayFrom)
            }
        if (!isInternalFrom) {
            builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            builder.addFlag(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        }
        BLRouter.routeTo(builder.build(), activity)
        return true
    }

    private fun routeFavorite(externalBean: ExternalBean?): Boolean {
        if (externalBean == null) return false
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/favorite"))
                .extras {
                    put("bundle_stay", externalBean.value?.stay ?: "")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlag(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .build()
        )
        return true
    }

    private fun routeSearch(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean == null) {
            return false
        }
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/search"))
                .extras {
                    put("bundle_from", outsideFrom ?: "")
                    put("bundle_keyword", bean.value?.keyword ?: "")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlag(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .build()
        )
        return true
    }

    private fun routeFallback(outsideFrom: String?, stay: String?): Boolean {
        return routeZone("-1", stay, outsideFrom)
    }

    private fun routeEsport(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean != null) {
            val id: String = bean.value?.eSportId ?: ""
            if (!TextUtils.isEmpty(id)) {
                EgUtils.getEgStatus(id, EsportRouteCallback(bean, this, outsideFrom, bean, id))
            } else {
                handleTransitionFallback(bean)
            }
        }
        return true
    }

    private fun routeLive(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean != null) {
            val roomId = bean.value?.roomId ?: ""
            if (!TextUtils.isEmpty(roomId)) {
                EgUtils.getLiveStatus(roomId, RecommendCallback(bean, this, outsideFrom, bean, roomId))
            } else {
                handleTransitionFallback(bean)
            }
        }
        return true
    }

    private fun routeCoupon(bean: ExternalBean?): Boolean {
        if (bean == null) return false
        val request = RouteRequest.Builder(schemeUri("/coupon")).extras {
            put("bundle_from", bean.from ?: "")
            put("bundle_resource", bean.resource ?: "")
        }
        if (!isInternalFrom(bean)) {
            request.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        BLRouter.routeTo(request.build(), activity)
        return true
    }

    private fun routeRoll(externalBean: ExternalBean?): Boolean {
        if (externalBean != null) {
            val from = InfoEyesReportHelper.handleFrom(externalBean.from)
            val resource = externalBean.resource ?: ""
            val roll = externalBean.value?.rollId ?: ""
            val outsideFrom = InfoEyesReportHelper.handleArgs3(hashMapOf("from" to from, "resource" to resource, "roll" to roll))
            val rollId = externalBean.value?.rollId
            if (!rollId.isNullOrBlank()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                        put("bundle_roll_id", externalBean.value?.rollId ?: "")
                        put("bundle_from", outsideFrom)
                        externalBean.value?.let { putBundleZoneId(it, this) }
                    }.build(), activity
                )
                return true
            }
        }
        return false
    }

    private fun routeAdPlay(bean: ExternalBean): Boolean {
        val value = bean.value
        value?.run {
            if (!link.isNullOrBlank()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/adPlay")).extras {
                        put("bundle_url", this@run.link ?: "")
                    }
                        .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build()
                )
                return true
            }
        }
        return false
    }

    private fun routeSerial(bean: ExternalBean, outsideFrom: String?): Boolean {
        val value = bean.value
        if (value != null && !value.serialId.isNullOrBlank()) {
            val spmid = if (value.spmidFrom.isNullOrBlank()) {
                "${outsideFrom}ott-platform.chid.0.0"
            } else value.spmidFrom.let { "${outsideFrom}$it" }
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_serial_id", value.serialId ?: "")
                        put("bundle_spmid", spmid)
                        put("bundle_from", bean.from ?: "")
                        putBundleZoneId(value, this)
                    }
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            )
            return true
        }
        return false
    }

    private fun routeWeb(externalBean: ExternalBean?): Boolean {
        externalBean?.let {
            val from = InfoEyesReportHelper.handleFrom(it.from)
            val resource = it.resource ?: ""
            val h5 = it.value?.activityId ?: ""
            val outsideFrom = InfoEyesReportHelper.handleArgs3(hashMapOf("from" to from, "resource" to resource, "h5" to h5))
            val link = it.value?.link
            if (!link.isNullOrBlank()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/web")).extras {
                        put("bundle_url", it.value?.link ?: "")
                        put("bundle_from", outsideFrom)
                    }.build(), activity
                )
                return true
            }
        }
        return false
    }

    private fun routeWebV2(externalBean: ExternalBean?): Boolean {
        val enableWebview = ConfigManager.ab().get<Boolean>("enable_webview", false)
        if (enableWebview != true) {
            return false
        }
        externalBean?.let {
            val link = it.value?.link
            if (!link.isNullOrBlank()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/web_v2")).extras {
                        put("bundle_url", it.value?.link ?: "")
                    }.build(), activity
                )
                return true
            }
        }
        return false
    }

    private fun routeRankTab(uri: Uri?): Boolean {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/rank/tab")).extras {
                put("bundle_uri", uri?.toString() ?: "")
            }.build(), activity
        )
        return true
    }

    private fun routeIndex(externalBean: ExternalBean?): Boolean {
        if (externalBean == null) return false
        val outsideFrom = externalBean.from ?: ""
        var categoryId = 0
        if (StringUtils.isNumeric(externalBean.value?.index_category)) {
            categoryId = externalBean.value?.index_category!!.toInt()
        }
        var type = 0
        if (StringUtils.isNumeric(externalBean.value?.index_category_type)) {
            type = externalBean.value?.index_category_type!!.toInt()
        }
        val request = if (type == 1) {
            //bangumi
            RouteRequest.Builder(schemeUri("/index/bangumi")).extras {
                put("bundle_category", categoryId.toString())
                put("bundle_from", outsideFrom)
                put("bundle_resource", externalBean.resource ?: "")
            }
        } else {
            RouteRequest.Builder(schemeUri("/index")).extras {
                put("bundle_category", categoryId.toString())
                put("bundle_category_type", type.toString())
                put("bundle_from", outsideFrom)
                put("bundle_resource", externalBean.resource ?: "")
            }
        }
        if (!isInternalFrom(externalBean)) {
            request.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        BLRouter.routeTo(request.build(), activity)

        return true
    }

    private fun routeTopic(externalBean: ExternalBean?): Boolean {
        if (externalBean != null) {
            val from = InfoEyesReportHelper.handleFrom(externalBean.from)
            val resource = externalBean.resource ?: ""
            val layout = externalBean.value?.topicId ?: ""
            val outsideFrom = InfoEyesReportHelper.handleArgs3(hashMapOf("from" to from, "resource" to resource, "layout" to layout))
            if (!externalBean.value?.topicId.isNullOrBlank()) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/bangumi/topic"))
                        .extras {
                            put("bundle_topic_id", externalBean.value?.topicId ?: "")
                            put("bundle_from", outsideFrom)
                            externalBean.value?.let { putBundleZoneId(it, this) }
                        }
                        .build(), activity
                )
                return true
            }
        }
        return false
    }

    private fun routeSmartChannel(externalBean: ExternalBean, outsideFrom: String?): Boolean {
        val value = externalBean.value
        if (value == null || value.tagId.isNullOrBlank()) {
            return false
        }
        val bundle = Bundle().apply {
            putBoolean("enable_cache", true)
            putBoolean("show_tag_list", false) // 不展示智能频道 tab 列表
        }
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/smartchannel"))
                .extras {
                    put("bundle_tag_id", value.tagId ?: "")
                    put("bundle_extra", bundle)
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build()
        )
        return true
    }

    private fun routeVideo(bean: ExternalBean, outsideFrom: String?): Boolean {
        val value = bean.value ?: return false
        if (value.recommend != null) {
            return routeMain(bean, outsideFrom)
        }
        if (value.isBangumi()) {
            if (!StringUtils.isNumeric(value.seasonId)) return false
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_season_id", value.seasonId ?: "")
                        put("bundle_from", bean.from ?: "")
                        put("bundle_outside_from", outsideFrom ?: "")
                        put("bundle_spmid", "kukaitab")
                        putBundleZoneId(value, this)
                    }
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            )
        } else {
            if (!StringUtils.isNumeric(value.avId)) return false
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/videoPlay"))
                    .extras {
                        put("bundle_av_id", value.avId ?: "")
                        put("bundle_from", bean.from ?: "")
                        put("bundle_outside_from", outsideFrom ?: "")
                        put("bundle_spmid", "kukaitab")
                        putBundleZoneId(value, this)
                    }
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .build()
            )
        }
        return true
    }

    private fun routeVip(bean: ExternalBean?, uri: Uri?): Boolean {
        if (bean == null) return false
        val from = bean.from ?: ""
        val resource = bean.resource ?: ""
        val regionId = bean.regionId ?: ""
        val outsideFrom = if (this.uri != null && isTopBar(bean)) {
            this.uri.toString()
        } else ""
        val builder = RouteRequest.Builder(schemeUri("/vip"))
            .extras {
                put("bundle_from", from)
                put("bundle_resource", resource)
                put("bundle_region_id", regionId)
                put("bundle_top_bar", isTopBar(bean).toString())
                put("bundle_outside_from", outsideFrom)
                put("bundle_uri", uri?.toString() ?: "")
            }
        if (!isInternalFrom(bean)) {
            builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        BLRouter.routeTo(builder.build(), activity)
        return true
    }

    private fun isTopBar(bean: ExternalBean?): Boolean {
        val isTopBar = bean?.value?.isTopBar
        return TextUtils.equals(isTopBar, VIP_FROM_TOP_BAR)
    }

    @Throws(JSONException::class)
    private fun routeProjectionCloud(bean: ExternalBean): Boolean {
        return bean.mockJson?.let {
            val projectionBody = ProjectionBody().apply {
                aid = it.optLong("aid", 0)
                cid = it.optLong("cid", 0)
                season_id = it.optLong("seasonId", 0)
                epid = it.optLong("epId", 0)
                mid = it.optLong("mid", 0)
                content_type = it.optInt("contentType", 0)
                seekTS = it.optLong("seekTs", 0)
                extra = it.optString("extra")
            }
            activity?.let {
                BLRouter.get(IProjectionHelper::class.java, "default")?.go2PlayByCloud(
                    it, projectionBody
                )
            }
            true
        } ?: false
    }

    private fun routeProjectionDlna2(bean: ExternalBean): Boolean {
        val url = bean.mockValue
        activity?.let { activity ->
            BLRouter.get(IProjectionHelper::class.java, "default")?.go2PlayByDlna(
                activity, url, ""
            )
        }
        return true
    }

    @Throws(JSONException::class)
    private fun routeProjectionDlna(bean: ExternalBean): Boolean {
        return bean.mockJson?.let {
            val url = it.optString("url")
            val metaData = it.optString("metaData")
            activity?.let { activity ->
                BLRouter.get(IProjectionHelper::class.java, "default")?.go2PlayByDlna(
                    activity, url, metaData
                )
            }
            true
        } ?: false
    }

    private fun routeLogin(bean: ExternalBean?, from: String?): Boolean {
        val accountInfo = BiliAccount.get(FoundationAlias.getFapp())
        val isLogin: Boolean = accountInfo.isLogin

        if (!isLogin) {
            val activity: Activity? = this.activity
            val extend = AccountHelper.buildLoginExtend(fromSpmid ?: "")
            if (activity != null) {
                AccountHelper.login(activity, 1001, fromSpmid ?: "", "", extend)
            }
            return true
        }

        return false
    }

    private fun routeEgLiveList(bean: ExternalBean?): Boolean {
        if (bean == null) return false
        val request = RouteRequest.Builder(schemeUri("/eglivelist")).extras {
            put("bundle_stay", bean.value?.stay ?: "")
        }
        if (!isInternalFrom(bean)) {
            request.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        BLRouter.routeTo(request.build(), activity)
        return true
    }

    fun handStrUrl( str:String) {
        handleUri(android.net.Uri.parse(str))
    }

    fun handleUri(uri: Uri) {
        try {
            BLog.i(TAG, "handleUri $uri")
            val bean = ExternalBean()
            bean.type = uri.getQueryParameter("type") ?: ""
            bean.from = uri.getQueryParameter("from") ?: ""
            bean.out = uri.getQueryParameter("out") ?: ""

            val value = ExternalBean.ExternalValue()
            value.isBangumi = uri.getQueryParameter("isBangumi") ?: ""
            value.isClass = uri.getQueryParameter("isClass") ?: ""
            value.seasonId = uri.getQueryParameter("seasonId") ?: ""
            value.avId = uri.getQueryParameter("avId") ?: ""
            value.epId = uri.getQueryParameter("epId") ?: ""
            value.cId = uri.getQueryParameter("cId") ?: ""
            value.progress = uri.getQueryParameter("progress") ?: ""
            value.zoneId = uri.getQueryParameter("zoneId") ?: ""
            value.mid = uri.getQueryParameter("mid") ?: ""
            value.topicId = uri.getQueryParameter("topicId") ?: ""
            value.rollId = uri.getQueryParameter("rollId") ?: ""
            value.activityId = uri.getQueryParameter("activityId") ?: ""
            value.link = uri.getQueryParameter("link") ?: ""
            value.stay = uri.getQueryParameter("stay") ?: ""
            value.ignoreError = uri.getQueryParameter("ignoreError") ?: ""
            value.stayId = uri.getQueryParameter("stayId") ?: ""
            value.eSportId = uri.getQueryParameter("eSportId") ?: ""
            value.roomId = uri.getQueryParameter("roomId") ?: ""
            value.fromOutside = uri.getQueryParameter("fromOutside") ?: isInternalFrom(bean).not().toString()
            value.index_category = uri.getQueryParameter("index_category") ?: ""
            value.index_category_type = uri.getQueryParameter("index_category_type") ?: ""
            value.home = uri.getQueryParameter("home")
            value.recommend = uri.getQueryParameter("recommend")
            value.loc = uri.getQueryParameter("loc") ?: ""
            value.isTopBar = uri.getQueryParameter("isTopBar") ?: ""
            value.keyword = uri.getQueryParameter("keyword") ?: ""
            value.business = uri.getQueryParameter("business") ?: ""
            value.serialId = uri.getQueryParameter("serialId") ?: ""
            value.oid = uri.getQueryParameter("oid") ?: ""
            value.otype = uri.getQueryParameter("otype") ?: ""
            value.internalLinkId = uri.getQueryParameter("internal_link_id") ?: ""
            value.spmidFrom = uri.getQueryParameter("spmid_from") ?: ""
            value.sectionId = uri.getQueryParameter("section_id") ?: ""
            value.tagId = uri.getQueryParameter("tag_id") ?: ""
            bean.value = value
            bean.resource = uri.getQueryParameter("resource") ?: ""
            bean.regionId = uri.getQueryParameter("regionid") ?: ""
            bean.trackId = uri.getQueryParameter("track_id") ?: ""
            bean.internalTrackId = uri.getQueryParameter("internal_track_id") ?: ""
            val extraType = uri.getQueryParameter("extraType")
            if (!TextUtils.isEmpty(extraType)) {
                bean.extraType = extraType
                val extraValue = uri.getQueryParameter("extraValue")
                if (!TextUtils.isEmpty(extraValue)) {
                    bean.extraValue = JSON.parseObject(extraValue, ExternalBean.ExternalValue::class.java)
                }
            }
            TransitionHandler.instance.showFailTip = false
            dispatchTransition(bean, uri)
        } catch (e: Throwable) {
            BLog.e(TAG, "handleUri 解析参数异常", e)
            Log.e(TAG, "handleUri 解析参数异常", e)
        }
    }

    internal class RecommendCallback(
        bean: ExternalBean?,
        private val routeHelper: RouteHelper,
        fromSpmid: String?,
        bean1: ExternalBean?,
        id: String?
    ) : Callback<EgLiveResultBean?> {

        private val bean: ExternalBean?
        private val fromSpmid: String?
        private val bean1: ExternalBean?
        private val id: String?

        init {
            this.bean = bean
            this.fromSpmid = fromSpmid
            this.bean1 = bean1
            this.id = id
        }

        override fun onResponse(call: Call<EgLiveResultBean?>, response: Response<EgLiveResultBean?>) {
            if (response.isSuccessful()) {
                val body = response.body()
                if (body != null && body.data != null && body.data.liveStatus == 1) {
                    // 开播，则进入直播间
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/room")).extras {
                            put("bundle_room_id", id ?: "")
                            put("bundle_from", fromSpmid ?: "")
                            put("bundle_source", bean1?.from ?: "")
                            put("bundle_spmid", "kukai")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build()
                    )
                    if (!routeHelper.isInternalFrom(bean)) {
                        routeHelper.activity?.let { it.finish() }
                    }
                } else {
                    routeHelper.routeEgLiveList(bean)
                }
            } else {
                routeHelper.handleTransitionFallback(bean!!)
            }
        }

        override fun onFailure(call: Call<EgLiveResultBean?>?, t: Throwable?) {
        }
    }

    internal class EsportRouteCallback(
        bean: ExternalBean?,
        private val routeHelper: RouteHelper,
        fromSpmid: String?,
        bean1: ExternalBean?,
        id: String?
    ) : Callback<EgLiveResultBean?> {

        private val bean: ExternalBean?
        private val fromSpmid: String?
        private val bean1: ExternalBean?
        private val id: String?

        init {
            this.bean = bean
            this.fromSpmid = fromSpmid
            this.bean1 = bean1
            this.id = id
        }

        override fun onResponse(call: Call<EgLiveResultBean?>, response: Response<EgLiveResultBean?>) {
            if (response.isSuccessful()) {
                val body = response.body()
                if (body != null && body.data != null && body.data.liveStatus == 1) {
                    // 开播，则进入直播间
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/room")).extras {
                            put("bundle_room_id", id ?: "")
                            put("bundle_from", fromSpmid ?: "")
                            put("bundle_source", bean1?.from ?: "")
                            put("bundle_spmid", "kukai")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .build()
                    )
                    if (!routeHelper.isInternalFrom(bean)) {
                        routeHelper.activity?.let { it.finish() }
                    }
                } else {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/eglivelist")).extras {
                            put("bundle_stay", bean?.value?.stay ?: "")
                        }.build()
                    )
                }
            } else {
                routeHelper.handleTransitionFallback(bean!!)
            }
        }

        override fun onFailure(call: Call<EgLiveResultBean?>?, t: Throwable?) {
        }
    }

    companion object {
        const val TAG = "RouteHelper"

        const val TYPE_MAIN = "1"
        const val TYPE_ZONE = "2"
        const val TYPE_DETAIL = "3"
        const val TYPE_HISTORY = "10"
        const val TYPE_SEARCH = "11"
        const val TYPE_FAVORITE = "12"
        const val TYPE_AUTHOR = "13"
        const val TYPE_TOPIC_PGC = "14"
        const val TYPE_TOPIC_UGC = "15"
        const val TYPE_WEB = "16"
        const val TYPE_ESPORTS = "17"
        const val TYPE_LIVE = "18"
        const val TYPE_VIP = "19"
        const val TYPE_INDEX = "20"
        const val TYPE_TIME_TABLE = "21"
        const val TYPE_EG_LIST = "22"
        const val TYPE_CAROUSEL = "23" // 轮播
        const val TYPE_RANK = "24"
        const val TYPE_WEB_V2 = "25" //H5
        const val TYPE_AD_VIDEO = "26"
        const val TYPE_COUPON = "27"
        const val TYPE_SERIAL = "28"
        const val TYPE_RANK_LEVEL = "29" // 排行
        const val TYPE_LOGIN = "30" // 登录
        const val TYPE_CHANNEL = "31" // 频道

        const val MOCK_PROJ_DLNA = "101"
        const val MOCK_PROJ_CLOUD = "100"
        const val MOCK_PROJ_DLNA2 = "102"

        const val FROM_INNER = "in"

        const val VIP_FROM_TOP_BAR = "1"

        const val RESOURCE_AD: String = "commerce_ad"

        fun skipHome(activity: Activity) {
            HandlerThreads.postDelayed(0, {
                activity.finish()
            }, 500L)
            val request = RouteRequest.Builder(schemeUri("/main")).extras {
                put("bundle_zone_id", "-1")
            }.build()
            BLRouter.routeTo(request, activity)
        }

        fun isDetailPage(url: String?): Boolean {
            if (url != null) {
                val uri = Uri.parse(url)
                val type = uri?.getQueryParameter("type") ?: ""
                return TYPE_DETAIL == type
            }
            return false
        }
    }
}
