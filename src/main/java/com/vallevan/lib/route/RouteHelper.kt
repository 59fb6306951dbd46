/*
 * Turns an external jump request, given as a parsed URI or a prepared ExternalBean, into a router
 * navigation. handleUri copies query parameters into an ExternalBean and its ExternalValue.
 * dispatchTransition then picks a route method by the bean's type string, and each route method
 * builds a RouteRequest with bundle extras and launch flags for BLRouter. A failed external jump
 * falls back to the main page with zone "-1"; esports and live jumps finish asynchronously through
 * status callbacks that may re-dispatch through handleTransitionFallback. The separate routeTo
 * path reads channel, vendorName and a FragmentActivity, so setChannelConfig must run before it.
 */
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
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.projection.IProjectionHelper
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.egLive.EgUtils
import com.galrator.tv.yst.ui.transition.TransitionHandler
import org.json.JSONException
import kotlin.jvm.internal.Ref
import tv.danmaku.android.log.BLog

/**
 * The constructor arguments are copied into fields by init; the uri field keeps its null default
 * when no uri is passed.
 */
class RouteHelper(activity: Activity?, fromSpmid: String? = "", uri: Uri? = null) {
    /**
     * Source spmid of the caller. The value "web" suppresses the main-page fallback in both
     * dispatchTransition and handleTransitionFallback; it is also the spmid for internal
     * continuous jumps and for login.
     */
    private var fromSpmid: String? = ""
    /**
     * Internal so nested callbacks such as RecommendCallback can route from the same activity;
     * setChannelConfig replaces it with a FragmentActivity.
     */
    internal var activity: Activity? = null
    /**
     * Read by routeTo for business "51" and "90" and by routeToUniform; before setChannelConfig
     * those paths throw UninitializedPropertyAccessException.
     */
    private lateinit var channel: ChannelConfig
    /**
     * Reading this before setChannelConfig throws ClassCastException or NullPointerException, since
     * only setChannelConfig stores a FragmentActivity.
     */
    private val safeActivity: FragmentActivity
        get() = activity as FragmentActivity
    /**
     * Forwarded to urlJump and to the ODR jumps in routeTo; stays empty until setChannelConfig
     * stores it.
     */
    private var vendorName: String =""
    /**
     * Only routeVip reads this field: for a top-bar bean its string becomes bundle_outside_from.
     * handleUri passes its uri as an argument and does not store it here.
     */
    private var uri: Uri? = null

    /**
     * Overwritten at the start of every dispatch with the bean's type, and selects the when branch
     * below.
     */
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
        // A re-dispatch after shiftExtraValue sees the promoted extraType here.
        currentType = externalBean.type
        // For external jumps the bean's resource is stored on the shared TransitionHandler
        // instance before routing, so it stays there after this call returns.
        if (!isInternalFrom(externalBean)) {
            TransitionHandler.instance.resource = externalBean.resource
            BLog.i("TransitionHandler", "get resource from outside scheme: ${externalBean.resource}")
        }
        // Computed once per dispatch and passed to most route methods; some of them build their
        // own JSON from value instead.
        val outsideFrom = InfoEyesReportHelper.generateFromOutside(externalBean)
        // Stays false when a route method throws, so the fallback below still runs for external
        // jumps.
        var isSuccess = false
        try {
            // Each branch returns whether it started a route. routeEsport and routeLive return
            // true as soon as their async check starts, so their failures are handled by their
            // callbacks and not by the fallback below.
            isSuccess = when (currentType) {
                TYPE_MAIN -> {
                    // The main type hides the failure tip and goes to zone "-1".
                    TransitionHandler.instance.showFailTip = false
                    routeFallback(outsideFrom, externalBean.value?.stay ?: "")
                }

                // A missing value or an empty zoneId makes this branch false, which leads an
                // external jump to the fallback.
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
                // Uses the dispatch uri argument, which is null when handleTransitionFallback
                // re-dispatches, giving an empty bundle_uri.
                TYPE_RANK_LEVEL -> routeRankTab(uri)
                TYPE_WEB -> routeWeb(externalBean)
                TYPE_WEB_V2 -> routeWebV2(externalBean)
                TYPE_VIP -> routeVip(externalBean, uri)
                TYPE_INDEX -> routeIndex(externalBean)
                // The mock projection types read bean.mockJson or bean.mockValue instead of value.
                MOCK_PROJ_CLOUD -> routeProjectionCloud(externalBean)
                MOCK_PROJ_DLNA -> routeProjectionDlna(externalBean)
                MOCK_PROJ_DLNA2 -> routeProjectionDlna2(externalBean)
                TYPE_LOGIN -> routeLogin(externalBean, outsideFrom)
                TYPE_CHANNEL -> routeSmartChannel(externalBean, outsideFrom)
                else -> routeFallback(outsideFrom, externalBean.value?.stay ?: "")
            }
        } catch (e: Exception) {
            // The exception is logged and reported to the crash reporter instead of being
            // rethrown.
            BLog.e(e.toString())
            CrashReport.postCatchedException(e)
        }
        // routeFallback always returns true because "-1" is never empty, so the main and
        // unknown-type branches never reach a second fallback. Example: an external bean of type
        // "3" with avId "abc" fails routeVideo and lands on zone "-1".
        if (!isSuccess && !isInternalFrom(externalBean) && "web" != fromSpmid && !externalBean.ignoreError()) {
            routeFallback(outsideFrom, externalBean.value?.stay)
        }
    }

    /**
     * Compares the resource with the same literal as RESOURCE_AD; a null bean or resource gives
     * false.
     */
    internal fun isCommerceAd(bean: ExternalBean?): Boolean {
        return bean?.resource == "commerce_ad"
    }

    /**
     * True when from is "in", null or empty and the bean is not flagged as from outside. Example:
     * from "launcher" gives false; from "" with isFromOutside true gives false; a null bean gives
     * true.
     */
    internal fun isInternalFrom(bean: ExternalBean?): Boolean {
        val isFromOutside = bean?.isFromOutside ?: false
        return (TextUtils.equals(bean?.from, FROM_INNER) || TextUtils.isEmpty(bean?.from)) && !isFromOutside
    }

    /**
     * With backToZone the stayId is sent as the zone, so the player returns to the zone the user
     * stayed in; otherwise zoneId is sent, or "" when it is null.
     */
    internal fun putBundleZoneId(value: ExternalBean.ExternalValue, builder: MutableBundleLike) {
        if (value.backToZone()) {
            builder.put("bundle_zone_id", value.stayId)
        } else {
            builder.put("bundle_zone_id", value.zoneId ?: "")
        }
    }

    /**
     * Runs when an esports or live id is missing or a status check fails. The bean's recommend
     * flag decides between the main page and an extra route.
     */
    internal fun handleTransitionFallback(bean: ExternalBean) {
        TransitionHandler.instance.showFailTip = false
        // A recommend slot with an extra config moves the extra into value, copying recommend and
        // zoneId over first so routeMain still finds a zone. Example: value.zoneId "5" and an
        // extraType give bundle_zone_id "5" from the promoted value.
        if ("1" == bean.value?.recommend) {
            // 推荐位失败，且有 extra 配置
            if (!TextUtils.isEmpty(bean.extraType)) {
                bean.extraValue?.run {
                    recommend = bean.value!!.recommend
                    zoneId = bean.value!!.zoneId
                    shiftExtraValue(bean)
                }
            }
            // Passes the raw bean.from as bundle_from, not the JSON that dispatchTransition
            // builds.
            routeMain(bean, bean.from ?: "")
        } else {
            // Promotes the extra route and dispatches again. shiftExtraValue clears extraType, so
            // a second failure of the same bean takes the else branch instead of re-dispatching
            // again.
            if (!TextUtils.isEmpty(bean.extraType) && bean.extraValue != null) {
                shiftExtraValue(bean)
                dispatchTransition(bean)
            } else if (!isCommerceAd(bean) && !bean.ignoreError() && "web" != fromSpmid) {
                routeFallback(bean.from ?: "", bean.value?.stay)
            }
        }
    }

    /**
     * Mutates the bean in place: type and value take the extra pair and the extra fields become
     * null. Any holder of the same bean sees the new type.
     */
    private fun shiftExtraValue(bean: ExternalBean?) {
        bean?.run {
            this.type = this.extraType
            this.value = this.extraValue
            this.extraValue = null
            this.extraType = null
        }
    }

    /**
     * Internal jumps route without flags. External jumps add NEW_TASK, CLEAR_TOP and
     * INCLUDE_STOPPED_PACKAGES. Neither branch passes the activity to the router.
     */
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

    /**
     * Only a null bean returns false. The zone comes from value.zoneId, or "" when value or zoneId
     * is null, and no launch flags are set.
     */
    internal fun routeMain(bean: ExternalBean?, outsideFrom: String?): Boolean {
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


    /**
     * Opens the main page on a zone. An empty id returns false without routing.
     */
    private fun routeZone(
        id: String?,
        stay: String?,
        outsideFrom: String?,
        externalValue: ExternalBean.ExternalValue? = null
    ): Boolean {
        if (TextUtils.isEmpty(id)) {
            return false
        }
        // Origins "in" or "" open in a new task only. Any other origin also clears the task, so
        // the main page becomes the task root.
        val flags = if ("in" == outsideFrom || "" == outsideFrom) Intent.FLAG_ACTIVITY_NEW_TASK else (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Only stay "1" gives bundle_stay "true"; any other value, null included, gives "false".
        val isKukai = "1" == stay
        // routeFallback passes no externalValue, so its jumps always send back_to_zone "false" and
        // an empty stay_id.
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

    /**
     * Sends the raw bean.from, not the dispatch JSON. Flags are added only for external jumps.
     */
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

    /**
     * Opens the continuous-play page for an author mid. The origin, the immersive flag and the
     * spmid all depend on whether the jump is internal.
     */
    private fun routeContinuous(externlBean: ExternalBean?): Boolean {
        if (externlBean == null) return false
        val isInternalFrom = isInternalFrom(externlBean)
        // Internal jumps keep the caller's spmid; external jumps use the fixed
        // "ott-platform.chid.0.0".
        val videoPlayFrom = if (isInternalFrom) fromSpmid ?: "" else "ott-platform.chid.0.0"
        // The elvis binds tighter than &&, so immersive is true only for an external jump whose
        // value reports stayAtApp.
        val immersive = !isInternalFrom && externlBean.value?.stayAtApp() ?: false
        val from = InfoEyesReportHelper.handleFrom(externlBean.from)
        val resource = externlBean.resource ?: ""
        // Replaces the dispatch origin with a JSON of from and resource built here.
        val outsideFrom = InfoEyesReportHelper.argsToJson(hashMapOf("from" to from, "resource" to resource))
        val builder = RouteRequest.Builder(schemeUri("/continuous"))
            .extras {
                put("bundle_mid", externlBean.value?.mid ?: "")
                put("bundle_from", outsideFrom)
                put("bundle_immersive", immersive.toString())
                put("bundle_internal", isInternalFrom.toString())
                put("bundle_spmid", videoPlayFrom)
            }
        // External jumps clear the whole task here, where most other routes use CLEAR_TOP.
        if (!isInternalFrom) {
            builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.addFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            builder.addFlag(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        }
        BLRouter.routeTo(builder.build(), activity)
        return true
    }

    /**
     * Sends only the stay value. The flags are added for every origin and no activity is passed to
     * the router.
     */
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

    /**
     * A null keyword is sent as "", and the search page always opens with new-task flags.
     */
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

    /**
     * Routes to zone "-1" with no externalValue, so the result is always true.
     */
    private fun routeFallback(outsideFrom: String?, stay: String?): Boolean {
        return routeZone("-1", stay, outsideFrom)
    }

    /**
     * Always returns true, even for a null bean. A present id starts the async status check, and
     * EsportRouteCallback receives the bean twice along with the id. An empty id goes straight to
     * handleTransitionFallback.
     */
    private fun routeEsport(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean != null) {
            val id: String = bean.value?.eSportId ?: ""
            if (!TextUtils.isEmpty(id)) {
                EgUtils.getEgStatus(id, EsportRouteCallback(bean, this, outsideFrom ?: "", bean, id))
            } else {
                handleTransitionFallback(bean)
            }
        }
        return true
    }

    /**
     * Same flow as routeEsport: a room id starts the live status check, whose RecommendCallback
     * routes or falls back; an empty room id falls back at once.
     */
    private fun routeLive(bean: ExternalBean?, outsideFrom: String?): Boolean {
        if (bean != null) {
            val roomId = bean.value?.roomId ?: ""
            if (!TextUtils.isEmpty(roomId)) {
                EgUtils.getLiveStatus(roomId, RecommendCallback(bean, this, outsideFrom ?: "", bean, roomId))
            } else {
                handleTransitionFallback(bean)
            }
        }
        return true
    }

    /**
     * Same shape as routeTimetable: raw from and resource extras, with flags only for external
     * jumps.
     */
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

    /**
     * Builds a JSON origin that includes the roll id, then routes to the player only when rollId
     * is not blank. A blank rollId or a null bean gives false.
     */
    private fun routeRoll(externalBean: ExternalBean?): Boolean {
        if (externalBean != null) {
            val from = InfoEyesReportHelper.handleFrom(externalBean.from)
            val resource = externalBean.resource ?: ""
            val roll = externalBean.value?.rollId ?: ""
            val outsideFrom = InfoEyesReportHelper.argsToJson(hashMapOf("from" to from, "resource" to resource, "roll" to roll))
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

    /**
     * Needs a non-blank link. The ad player opens with new-task flags and without the activity.
     */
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

    /**
     * Needs a non-blank serialId. The spmid is the origin text followed by spmidFrom, or by
     * "ott-platform.chid.0.0" when spmidFrom is blank. Example: origin "abc" with spmidFrom "x.y"
     * gives "abcx.y".
     */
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

    /**
     * The JSON origin carries the activityId under "h5". A blank link or a null bean returns
     * false.
     */
    private fun routeWeb(externalBean: ExternalBean?): Boolean {
        externalBean?.let {
            val from = InfoEyesReportHelper.handleFrom(it.from)
            val resource = it.resource ?: ""
            val h5 = it.value?.activityId ?: ""
            val outsideFrom = InfoEyesReportHelper.argsToJson(hashMapOf("from" to from, "resource" to resource, "h5" to h5))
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

    /**
     * Gated by the "enable_webview" experiment, which defaults to false. When the flag is off this
     * returns false, so an external jump falls back to the main page.
     */
    private fun routeWebV2(externalBean: ExternalBean?): Boolean {
        val enableWebview = ConfigManager.ab().get("enable_webview", false)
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

    /**
     * Always true. It forwards the whole triggering uri string, or "" when the uri is null.
     */
    private fun routeRankTab(uri: Uri?): Boolean {
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/rank/tab")).extras {
                put("bundle_uri", uri?.toString() ?: "")
            }.build(), activity
        )
        return true
    }

    /**
     * Category and type stay 0 unless their strings pass isNumeric. A digit string beyond Int
     * range throws in toInt; dispatchTransition catches that and treats the jump as failed.
     */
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
        // Type 1 opens the bangumi index without a cat_type extra. Any other type, 0 included,
        // opens the general index. Example: category "5", type "2" gives /index with
        // bundle_category "5" and bundle_cat_type "2".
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
                put("bundle_cat_type", type.toString())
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

    /**
     * The JSON origin carries the topic id under "layout". A blank topicId or a null bean returns
     * false.
     */
    private fun routeTopic(externalBean: ExternalBean?): Boolean {
        if (externalBean != null) {
            val from = InfoEyesReportHelper.handleFrom(externalBean.from)
            val resource = externalBean.resource ?: ""
            val layout = externalBean.value?.topicId ?: ""
            val outsideFrom = InfoEyesReportHelper.argsToJson(hashMapOf("from" to from, "resource" to resource, "layout" to layout))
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

    /**
     * Needs a non-blank tag id. The nested Bundle turns caching on and hides the channel tab list.
     */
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

    /**
     * A recommend value that is present, even as an empty string, sends the detail jump to the
     * main page. handleUri leaves recommend null when the parameter is absent.
     */
    private fun routeVideo(bean: ExternalBean, outsideFrom: String?): Boolean {
        val value = bean.value ?: return false
        if (value.recommend != null) {
            return routeMain(bean, outsideFrom)
        }
        // Bangumi jumps need a numeric seasonId and other jumps need a numeric avId; otherwise the
        // result is false. Both branches send the fixed spmid "kukaitab".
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
                        put("bundle_avid", value.avId ?: "")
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

    /**
     * Two uris are involved here. bundle_outside_from comes from the constructor uri and only for
     * top-bar beans, while bundle_uri comes from the uri argument of the dispatch.
     */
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

    /**
     * True only when value.isTopBar equals "1"; a null value gives false.
     */
    private fun isTopBar(bean: ExternalBean?): Boolean {
        val isTopBar = bean?.value?.isTopBar
        return TextUtils.equals(isTopBar, VIP_FROM_TOP_BAR)
    }

    /**
     * Missing JSON keys default to 0. The result is true whenever mockJson exists, even when there
     * is no activity or no IProjectionHelper is registered under "default".
     */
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

    /**
     * Always returns true. It passes mockValue as the URL and empty metadata to the DLNA helper
     * when an activity exists.
     */
    private fun routeProjectionDlna2(bean: ExternalBean): Boolean {
        val url = bean.mockValue
        activity?.let { activity ->
            BLRouter.get(IProjectionHelper::class.java, "default")?.go2PlayByDlna(
                activity, url, ""
            )
        }
        return true
    }

    /**
     * Reads url and metaData from mockJson; a missing mockJson returns false.
     */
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

    /**
     * A logged-in account returns false, so an external jump then falls back to the main page.
     * Otherwise login starts when an activity exists, and the result is true either way.
     */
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

    /**
     * Sends only the stay value, with flags only for external jumps.
     */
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

    /**
     * Parses the string and hands it to handleUri, whose catch also covers failures while building
     * the bean.
     */
    fun handStrUrl( str:String) {
        handleUri(android.net.Uri.parse(str))
    }

    /**
     * Copies query parameters into a new ExternalBean, mostly defaulting to "", then dispatches
     * it. Any Throwable is logged and no route is started.
     */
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
            // Evaluated before bean.value is assigned, so the default reflects only the from
            // parameter just read and whatever bean.isFromOutside reports at this point.
            value.fromOutside = uri.getQueryParameter("fromOutside") ?: isInternalFrom(bean).not().toString()
            value.index_category = uri.getQueryParameter("index_category") ?: ""
            value.index_category_type = uri.getQueryParameter("index_category_type") ?: ""
            // home and recommend stay null when absent; routeVideo depends on recommend being null
            // for a normal detail jump.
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
            // extraValue is parsed only when extraType is present. Malformed JSON throws here, and
            // the catch below stops the dispatch.
            val extraType = uri.getQueryParameter("extraType")
            if (!TextUtils.isEmpty(extraType)) {
                bean.extraType = extraType
                val extraValue = uri.getQueryParameter("extraValue")
                if (!TextUtils.isEmpty(extraValue)) {
                    bean.extraValue = JSON.parseObject(extraValue, ExternalBean.ExternalValue::class.java)
                }
            }
            // The failure tip is hidden for every URI-driven jump before dispatch.
            TransitionHandler.instance.showFailTip = false
            dispatchTransition(bean, uri)
        } catch (e: Throwable) {
            BLog.e(TAG, "handleUri 解析参数异常", e)
            Log.e(TAG, "handleUri 解析参数异常", e)
        }
    }

    /**
     * Must run before routeTo, routeToUniform and urlJump. A null fragmentActivity or vendorName
     * throws NullPointerException through the !! operator.
     */
    fun setChannelConfig(channelConfig: ChannelConfig,fragmentActivity:FragmentActivity?,vendorName:String?){
        channel=channelConfig
        activity=fragmentActivity!!
        this.vendorName=vendorName!!

    }

    /**
     * Stores value.expand in global preferences and then clears it on the item, so a second
     * routeTo with the same item stores "". Business codes without a branch do nothing.
     */
    fun routeTo(item: ExternalBean, from: String) {
        BiliGlobalPreferenceHelper.getInstance(safeActivity).edit { putString("bstar_key_index_jump_arg", item.value?.expand ?: "") }
        item.value?.expand = ""
        // A null business becomes "", which reaches the empty else branch.
        when (item.value?.business ?: "") {
            "11" -> {
                Logger.fmtDebug(TAG, "跳转到 这是首推小窗")
                ExternalThirdAbility.jumpBgmVideoByODR(item, from, "0", vendorName, bundleOf())
            }
            "18" -> {
                Logger.fmtDebug(TAG, "跳转到 这是直播间")
                ExternalThirdAbility.jumpBgmVideoByODR(item, from, "0", vendorName, bundleOf())
            }
            "20" -> {
                Logger.fmtDebug(TAG, "Visit another webpage")
                this.urlJump(item, item.bizId ?: "")
            }
            "21" -> {
                Logger.fmtDebug(TAG, "指定第三方包名, 跳电视版")
                urlJump(item, item.bizId ?: "")
            }
            "29", "30", "31", "32", "33", "34", "35", "37" -> {
                Logger.fmtDebug(TAG, "跳转到 路由表地址")
                val bizId = item.bizId
                // A bizId containing "activity/home/switch" swaps the tab instead of routing; an
                // empty or null bizId goes to routeToUniform.
                if (!TextUtils.isEmpty(bizId) && bizId?.let { it.contains("activity/home/switch") } == true) {
                    ExternalThirdAbility.swapTab(item.bizId)
                } else {
                    this.routeToUniform(item, from)
                }
            }
            "51" -> channel.openNativeH5(item.bizId ?: "")
            "90" -> channel.openNativeH5(item.bizId ?: "")
            else -> {}
        }
    }

    /**
     * The channel decides between BLRouter and ODR. On the BLRouter path the intentData string is
     * parsed as the route URI, and any failure is only logged.
     */
    fun routeToUniform(item: ExternalBean, from: String) {
        if (channel.useNewJump(item)) {
            val intentData: String = item.value?.intentData ?: ""
            Logger.fmtDebug(TAG, "使用 bl router 跳转 $intentData")
            try {
                val uri = Uri.parse(intentData)
                val uriRef = Ref.ObjectRef<String>()
                uriRef.element = intentData
                // item is passed as both item and bean, and regionId is null, so UrlExtras always
                // writes an empty "regionid".
                val request: RouteRequest = RouteRequest.Builder(uri).extras(UrlExtras(from, item.resource ?: "", item, null, this, item, uriRef, uri)).build()
                BLRouter.routeTo(request, safeActivity)
                Logger.fmtDebug(TAG, "使用 bl router 跳转")
            } catch (e: Throwable) {
                Logger.fmtDebug(TAG, "使用 bl router 跳转 转换错误")
            }
        } else {
            Logger.fmtDebug(TAG, "使用 ODR 跳转")
            channel.openODR(item, this.safeActivity, from, bundleOf())
        }
    }

    /**
     * Reads safeActivity, so it needs setChannelConfig first.
     */
    fun urlJump(item: ExternalBean, url: String) {
        UrlHelper.openUrl(safeActivity, item, vendorName, url)
    }

    /**
     * True only when from is exactly "ott-jump".
     */
    fun isOTTJump(item: ExternalBean): Boolean {
        return item.from == "ott-jump"
    }

    /**
     * Fills the extras of a routeToUniform request. key_url reads the Ref when the function runs,
     * and url is the parsed Uri's string, or "" when it is null.
     */
    class UrlExtras (
        private val from: String,
        private val resource: String,
        private val item: ExternalBean,
        private val regionId: String?,
        private val routeHelper: RouteHelper,
        private val bean: ExternalBean,
        private val uri: Ref.ObjectRef<String>,
        private val uriPath: Uri?) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("from", from)
            map.put("source", resource)
            map.put("skip_home", (item.value?.stayAtApp() ?: false).toString())
            map.put("regionid", regionId ?: "")
            map.put("is_top_bar", routeHelper.isTopBar(bean).toString())
            map.put("key_url", uri.element)
            map.put("internal_link_id", bean.value?.internalLinkId ?: "")
            // A null value or spmidFrom gives "", which the rule below may replace.
            val spmidFrom = bean.value?.spmidFrom ?: ""
            // External jumps without an spmid get the growth default
            map.put("spmid_from", if (spmidFrom.isEmpty() && !routeHelper.isInternalFrom(bean)) "ott-platform.active.growth.sys" else spmidFrom)
            map.put("section_id", bean.value?.sectionId ?: "")
            map.put("type", item.extraType ?: "")
            map.put("url", uriPath?.toString() ?: "")
        }
    }

    /**
     * Writes only the value's link under "url".
     */
    class LinkUrlExtras(private val item: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("url", item.value?.link ?: "")
        }
    }

    /**
     * bundle_back_home is "true" only when the value reports stayAtApp.
     */
    class LinkExtras(private val item: ExternalBean, private val from: String) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("key_url", item.value?.link ?: "")
            map.put("from", this.from)
            map.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
        }
    }

    /**
     * fromoutside is the inverse of isInternalFrom for the given bean.
     */
    class TopicExtras(private val item: ExternalBean, private val from: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("bundle_topic_id", this.item.value?.topicId ?: "")
            map.put("from", this.from)
            map.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
            var internalFromBoolean=routeHelper.isInternalFrom(bean);
            map.put("fromoutside", (!internalFromBoolean).toString())
        }
    }

    /**
     * moreType carries the bean's extraType, or "" when it is null.
     */
    class MoreExtras(private val item: ExternalBean, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("moreType", bean.extraType ?: "")
        }
    }

    /**
     * Combines serial ids and progress with origin flags. home defaults to "0", and the track ids
     * default to "".
     */
    class SerialExtras(private val value: ExternalBean.ExternalValue, private val realFrom: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_serial_id", value.serialId)
            bundleLike.put("bundle_jump_video_id", value.oid ?: "")
            bundleLike.put("bundle_serial_type", value.otype ?: "")
            bundleLike.put("bundle_progress", value.progress ?: "")
            bundleLike.put("from", this.realFrom)
            bundleLike.put("bundle_back_home", (value.stayAtApp()).toString())
            bundleLike.put("fromoutside", routeHelper.isInternalFrom(bean).not().toString())
            bundleLike.put("home", value.home ?: "0")
            bundleLike.put("ignoreError", bean.ignoreError().toString())
            bundleLike.put("internal_track_id", bean.internalTrackId ?: "")
            bundleLike.put("track_id", bean.trackId ?: "")
        }
    }

    /**
     * The roll id is written under the bundle_topic_id key. ignoreError is read from item while
     * the track ids come from bean.
     */
    class RollExtras(private val item: ExternalBean, private val from: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_topic_id", this.item.value?.rollId ?: "")
            bundleLike.put("from", this.from)
            bundleLike.put("bundle_back_home", (this.item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("fromoutside", routeHelper.isInternalFrom(this.bean).not().toString())
            bundleLike.put("ignoreError", this.item.ignoreError().toString())
            bundleLike.put("internal_track_id", this.bean.internalTrackId ?: "")
            bundleLike.put("track_id", this.bean.trackId ?: "")
        }
    }

    /**
     * The search tid is always "0".
     */
    class SearchExtras(private val from: String?, private val item: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("from", from)
            bundleLike.put("com.galrator.tv.yst.ui.search.SearchActivity.EXTRA_TID", "0")
            bundleLike.put("bundle_back_home", (this.item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("bundle_keyword", this.item.value?.keyword ?: "")
        }
    }

    /**
     * Writes the room id under bundle_season_id along with fixed player defaults; fromoutside is
     * always "true". bundle_is_ad reflects isCommerceAd for the bean.
     */
    class LiveExtras(private val roomId: String, private val from: String?, private val item: ExternalBean, private val lfrom: String, private val resource: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_season_id", roomId)
            bundleLike.put("bundle_cid", "0")
            bundleLike.put("bundle_progress", "0")
            bundleLike.put("fromoutside", "true")
            bundleLike.put("bundle_cover", "false")
            bundleLike.put("from", from)
            bundleLike.put("bundle_is_full", "false")
            bundleLike.put("bundle_speed", "1")
            bundleLike.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("bundle_down_back", (item.value?.downBackHome() ?: false).toString())
            bundleLike.put("BUNDLE_LIVE_NEURON_FROM", lfrom)
            bundleLike.put("BUNDLE_LIVE_NEURON_RESOURCE_ID", resource)
            bundleLike.put("BUNDLE_LIVE_NEURON_RESOURCE", "")
            bundleLike.put("BUNDLE_LIVE_NEURON_DRAWER_NAME", "")
            bundleLike.put("bundle_is_ad", routeHelper.isCommerceAd(bean).toString())
        }
    }

    /**
     * Copies the value's ids under their plain names, each defaulting to "". fromOutside is always
     * "true".
     */
    class IdExtras(private val item: ExternalBean, private val from: String) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("zoneId", this.item.value?.zoneId ?: "")
            bundleLike.put("avId", this.item.value?.avId ?: "")
            bundleLike.put("cId", this.item.value?.cId ?: "")
            bundleLike.put("epId", this.item.value?.epId ?: "")
            bundleLike.put("seasonId", this.item.value?.seasonId ?: "")
            bundleLike.put("eSportId", this.item.value?.eSportId ?: "")
            bundleLike.put("roomId", this.item.value?.roomId ?: "")
            bundleLike.put("recommend", this.item.value?.recommend ?: "")
            bundleLike.put("loc", item.value?.loc ?: "")
            bundleLike.put("from", from)
            bundleLike.put("fromOutside", "true")
            bundleLike.put("stay", this.item.value?.stay ?: "")
        }
    }

    /**
     * The IntRef elements are read when the function runs, not when it is constructed.
     */
    class CategoryExtras(private val indexCategory: Ref.IntRef, private val indexCategoryType: Ref.IntRef, private val from: String?, private val item: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_category",indexCategory.element.toString())
            bundleLike.put("bundle_cat_type", indexCategoryType.element.toString())
            bundleLike.put("bundle_style_id", "0")
            bundleLike.put("bundle_from", from)
            bundleLike.put("bundle_back_home", (item.value?.stayAtApp() ).toString())
        }
    }

    /**
     * Receives the result of a live status check. On success a recommend of "1" opens the main
     * page, and anything else opens the live room. On failure the bean goes to
     * handleTransitionFallback.
     */
    class RecommendCallback(private val bean: ExternalBean, private val routeHelper: RouteHelper, private val from: String, private val item: ExternalBean, private val roomId: String) : Function1<Boolean, Unit> {
        override fun invoke(isSuccess: Boolean) {
            if (isSuccess) {
                // A null value or recommend compares unequal to "1", so the live room opens.
                if (bean.value?.recommend.equals("1"))
                {
                    routeHelper.routeMain(bean, from)
                } else {
                    val s: String = item.resource ?: ""
                    val extensions: HashMap<String, String> = HashMap()
                    extensions["from"] = InfoEyesReportHelper.handleFrom(item.from)
                    extensions["resource"] = s
                    extensions["live"] = roomId
                    // The JSON of from, resource and live becomes the room's "from", while the
                    // plain from goes out as the neuron origin.
                    val args = InfoEyesReportHelper.argsToJson(extensions)
                    val lfrom: String = extensions["from"] ?: "in"
                    val request: RouteRequest = RouteRequest.Builder(schemeUri("/live/normal")).extras(LiveExtras(roomId, args, item, lfrom, s, routeHelper, bean)).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build()
                    BLRouter.routeTo(request, routeHelper.activity)
                }
            } else {
                routeHelper.handleTransitionFallback(bean)
            }
        }
    }

    /**
     * The type constants are compared with ExternalBean.type. Types with no dispatch branch, such
     * as TYPE_CAROUSEL and TYPE_RANK, reach the else branch and open the main page.
     */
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

        /**
         * Mock projection types, read from mockJson or mockValue by the projection routes.
         */
        const val MOCK_PROJ_DLNA = "101"
        const val MOCK_PROJ_CLOUD = "100"
        const val MOCK_PROJ_DLNA2 = "102"

        /**
         * An empty from is also treated as internal by isInternalFrom.
         */
        const val FROM_INNER = "in"

        /**
         * isTopBar compares value.isTopBar against this.
         */
        const val VIP_FROM_TOP_BAR = "1"

        /**
         * The same literal as the one isCommerceAd checks.
         */
        const val RESOURCE_AD: String = "commerce_ad"

        /**
         * Schedules finish with a 500 ms delay and then routes to zone "-1", so the main page is
         * started from the activity while it is still alive.
         */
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
