package com.vallevan.lib.route

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import kotlin.jvm.internal.Ref

class RouteHelper() {
    private val TAG: String = RouteHelper::class.java.simpleName
    private lateinit var channel: ChannelConfig
    private lateinit var activity: FragmentActivity
    /**
     * Reading this before setChannelConfig throws UninitializedPropertyAccessException, since
     * activity is lateinit.
     */
    private val safeActivity: FragmentActivity
        get() = activity
    private var vendorName: String =""

    /**
     * Must run before any routing method, because channel and activity are only assigned here.
     * Passing a null activity or vendorName throws NullPointerException, and nothing is stored.
     */
    fun setChannelConfig(channelConfig: ChannelConfig,fragmentActivity:FragmentActivity?,vendorName:String?){
        channel=channelConfig
        activity=fragmentActivity!!
        this.vendorName=vendorName!!

    }

    fun routeTo(item: ExternalBean, from: String) {
        // The expand argument is saved to preferences before it is cleared on the next line.
        // Swapping these two lines would store an empty string.
        BiliGlobalPreferenceHelper.getInstance(safeActivity).edit { putString("bstar_key_index_jump_arg", item.value?.expand ?: "") }
        // Clears expand on the shared item, so code that runs later with this item sees it as
        // empty.
        item.value?.expand = ""
        // A null business becomes "", which reaches the empty else branch, so nothing is routed.
        when (item.business ?: "") {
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
                // A route address pointing at the home tab switch becomes a tab swap. Every other
                // address in this group goes through routeToUniform.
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

    fun routeToUniform(item: ExternalBean, from: String) {
        // useNewJump picks between BLRouter with a uri built from intentData and the channel's ODR
        // jump.
        if (channel.useNewJump(item)) {
            val intentData: String = item.value?.intentData ?: ""
            Logger.fmtDebug(TAG, "使用 bl router 跳转 $intentData")
            // Any Throwable from parsing or routing is only logged. There is no ODR fallback after
            // a failed BLRouter attempt.
            try {
                val uri = Uri.parse(intentData)
                // The ref holds intentData so UrlExtras can read it as key_url when the extras are
                // filled.
                val uriRef = Ref.ObjectRef<String>()
                uriRef.element = intentData
                // The same item is passed as both item and bean. regionId is null here, so
                // regionid is written as "".
                val request: RouteRequest = RouteRequest.Builder(uri).extras(UrlExtras(from, intentData, item, null, this, item, uriRef, uri)).build()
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

    fun urlJump(item: ExternalBean, url: String) {
        UrlHelper.openUrl(safeActivity, item, vendorName, url)
    }

    fun routeMain(item: ExternalBean, from: String) {
        val request: RouteRequest = RouteRequest.Builder(schemeUri("/home")).extras(MoreExtras(item, item)).build()
        BLRouter.routeTo(request, safeActivity)
    }

    fun isInternalFrom(item: ExternalBean): Boolean {
        // These from checks compare exact strings, so a null from is never a match.
        return item.from == "internal_jump"
    }

    fun isOTTJump(item: ExternalBean): Boolean {
        return item.from == "ott-jump"
    }

    fun isTopBar(item: ExternalBean): Boolean {
        return item.from == "native_ottlab_h5_page"
    }

    fun isCommerceAd(item: ExternalBean): Boolean {
        return item.from == "commerce_ad"
    }

    fun handleTransitionFallback(item: ExternalBean) {
        // Only internal jumps are sent to the coming page. Any other source gets just this log
        // line.
        Logger.fmtDebug(TAG) { "播放当前版本转场页 ${item.value} " }
        if (isInternalFrom(item)) {
            val request: RouteRequest = RouteRequest.Builder(schemeUri("/main/coming")).extras(MoreExtras(item, item)).build()
            BLRouter.routeTo(request, safeActivity)
        }
    }

    /**
     * Builds the extras for a uniform route. item supplies skip_home and type, and bean supplies
     * the rest. Every value is written as a string, and absent fields become "".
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
            // Written as "false" when the item has no value.
            map.put("skip_home", (item.value?.stayAtApp() ?: false).toString())
            map.put("regionid", regionId ?: "")
            map.put("is_top_bar", routeHelper.isTopBar(bean).toString())
            map.put("key_url", uri.element)
            map.put("internal_link_id", bean.value?.internalLinkId ?: "")
            val spmidFrom = bean.value?.spmidFrom ?: ""
            // External jumps without an spmid get the growth default
            map.put("spmid_from", if (spmidFrom.isEmpty() && !routeHelper.isInternalFrom(bean)) "ott-platform.active.growth.sys" else spmidFrom)
            map.put("section_id", bean.value?.sectionId ?: "")
            map.put("type", item.extraType ?: "")
            map.put("url", uriPath?.toString() ?: "")
        }
    }

    class LinkUrlExtras(private val item: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("url", item.value?.link ?: "")
        }
    }

    class LinkExtras(private val item: ExternalBean, private val from: String) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("key_url", item.value?.link ?: "")
            map.put("from", this.from)
            map.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
        }
    }

    class TopicExtras(private val item: ExternalBean, private val from: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(map: MutableBundleLike) {
            map.put("bundle_topic_id", this.item.value?.topicId ?: "")
            map.put("from", this.from)
            map.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
            // fromoutside is the inverse of the internal_jump check. For example, from "ott-jump"
            // gives "true".
            var internalFromBoolean=routeHelper.isInternalFrom(bean);
            map.put("fromoutside", (!internalFromBoolean).toString())
        }
    }

    class MoreExtras(private val item: ExternalBean, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_back_home", (item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("moreType", bean.extraType ?: "")
        }
    }

    class SerialExtras(private val value: ExternalBean.ExternalValue, private val realFrom: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_serial_id", value.serialId)
            bundleLike.put("bundle_jump_video_id", value.oid ?: "")
            bundleLike.put("bundle_serial_type", value.otype ?: "")
            bundleLike.put("bundle_progress", value.progress ?: "")
            bundleLike.put("from", this.realFrom)
            bundleLike.put("bundle_back_home", (value.stayAtApp()).toString())
            bundleLike.put("fromoutside", routeHelper.isInternalFrom(bean).not().toString())
            // home defaults to "0" when it is absent.
            bundleLike.put("home", value.home ?: "0")
            bundleLike.put("ignoreError", bean.ignoreError().toString())
            bundleLike.put("internal_track_id", bean.internalTrackId ?: "")
            bundleLike.put("track_id", bean.trackId ?: "")
        }
    }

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

    class SearchExtras(private val from: String?, private val item: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("from", from)
            bundleLike.put("com.galrator.tv.yst.ui.search.SearchActivity.EXTRA_TID", "0")
            bundleLike.put("bundle_back_home", (this.item.value?.stayAtApp() ?: false).toString())
            bundleLike.put("bundle_keyword", this.item.value?.keyword ?: "")
        }
    }

    class LiveExtras(private val roomId: String, private val from: String?, private val item: ExternalBean, private val lfrom: String, private val resource: String, private val routeHelper: RouteHelper, private val bean: ExternalBean) : Function1<MutableBundleLike, Unit> {
        override operator fun invoke(bundleLike: MutableBundleLike) {
            bundleLike.put("bundle_season_id", roomId)
            bundleLike.put("bundle_cid", "0")
            bundleLike.put("bundle_progress", "0")
            // Live jumps always mark fromoutside "true" and start at cid 0, progress 0 and speed
            // 1, whatever the item carries.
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
            // Marked as an ad only when the bean's from is "commerce_ad".
            bundleLike.put("bundle_is_ad", routeHelper.isCommerceAd(bean).toString())
        }
    }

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
     * The IntRefs are read when the extras are filled, not when this is built. A change to element
     * before routing is therefore what gets sent.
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

    class RecommendCallback(private val bean: ExternalBean, private val routeHelper: RouteHelper, private val from: String, private val item: ExternalBean, private val roomId: String) : Function1<Boolean, Unit> {
        /**
         * A failed result goes to the transition fallback. A successful one opens home when
         * recommend is "1", and the live room otherwise.
         */
        override fun invoke(isSuccess: Boolean) {
            if (isSuccess) {
                // Kotlin's equals on a null string returns false, so a missing recommend value
                // leads to the live room.
                if (bean.value?.recommend.equals("1"))
                {
                    routeHelper.routeMain(bean, from)
                } else {
                    val s: String = item.resource ?: ""
                    val extensions: HashMap<String, String> = HashMap()
                    // from is normalised through handleFrom. The same value is sent both inside
                    // the report args and as the live neuron from.
                    extensions["from"] = InfoEyesReportHelper.handleFrom(item.from)
                    extensions["resource"] = s
                    extensions["live"] = roomId
                    val args = InfoEyesReportHelper.handleArgs3(extensions)
                    val lfrom: String = extensions["from"] ?: "in"
                    // CLEAR_TOP closes the activities above an existing live room in the task
                    // instead of stacking another one. NEW_TASK allows starting from the stored
                    // activity's context.
                    val request: RouteRequest = RouteRequest.Builder(schemeUri("/live/normal")).extras(LiveExtras(roomId, args, item, lfrom, s, routeHelper, bean)).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build()
                    BLRouter.routeTo(request, routeHelper.activity)
                }
            } else {
                routeHelper.handleTransitionFallback(bean)
            }
        }
    }
}
