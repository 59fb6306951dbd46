/*
 * Shows a half-screen coupon panel for one season or episode and lets the user either redeem the
 * coupon or go to the VIP page. continueCreate reads the ids from the intent extras, finds the
 * views and starts fetchCouponViewing; when that succeeds, it stores the response in couponData
 * and fills the views through bindCouponData, which also saves the coupon token. The free button
 * calls exchangeCoupon, and the buy button routes to the VIP page with request code 1004, whose
 * result comes back through onActivityResult. Every path that ends the flow calls finish(), and
 * RESULT_OK is set only after a successful exchange or an OK result for request code 1004.
 */
package com.galrator.tv.yst.ui.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.coupon.CouponViewingData
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.component.BaseHalfScreenActivity
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import retrofit2.Call
import tv.danmaku.android.log.BLog

/**
 * Implements IPvTracker so that page views are reported under the movie-coupon pv event id, with
 * the extras built in getPvExtra.
 */
class CouponViewingHalfScreenActivity : BaseHalfScreenActivity(), IPvTracker {
    private var url: String? = null
    /**
     * Null until fetchCouponViewing succeeds; the click handlers, jumpToVip and getPvExtra all
     * read it through getCouponData or directly.
     */
    private var couponData: CouponViewingData? = null
    /**
     * Set in bindCouponData and sent by exchangeCoupon as it stands, so it is null if the free
     * button is pressed before the fetch returns or when the response has no coupon info.
     */
    private var couponToken: String? = null
    private var bugVipText: TextView? = null
    private var freeText: TextView? = null
    private var avatarView: CircleImageView? = null
    private var nameView: TextView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var couponTitleView: TextView? = null
    private var couponDescView: TextView? = null
    private var experienceView: TextView? = null
    private var bigVipBadge: SimpleDraweeView? = null
    private var bgArea: SimpleDraweeView? = null
    private var couponBgView: SimpleDraweeView? = null
    /**
     * These ids are read once from the intent extras in continueCreate and passed unchanged, as
     * strings, to the API calls and the reports.
     */
    private var seasonId: String? = null
    private var avid: String? = null
    private var cid: String? = null
    private var epid: String? = null
    private var spmidFrom: String? = null
    private var regionId: String? = null
    private var isMainRecommend: String? = null
    private val tag: String = "CouponViewingHalfScreenActivity"
    /**
     * Starts empty and is overwritten only when the remote config parses to an object; a null or
     * empty value makes continueCreate use the bundled badge drawable.
     */
    private var faceLogo: String? = ""

    /**
     * Each of the two images falls back to a fixed image when the response field is null or empty,
     * because TextUtils.isEmpty treats both cases the same.
     */
    private fun displayBackground(data: CouponViewingData) {
        val url = if (!TextUtils.isEmpty(data.backgroundUrl)) {
            data.backgroundUrl
        } else {
            "http://img.example/bfs/app/1d4dc849c7a92022433a204691fd47eb348274e7.png"
        }
        TvImageLoader.get().displayImage(url, bgArea)

        // couponInfo may itself be null, and the safe call then yields null, which also selects
        // the fallback.
        var couponBgUrl: String? = data.couponInfo?.couponBg
        couponBgUrl = if (!TextUtils.isEmpty(couponBgUrl)) {
            couponBgUrl
        } else {
            "https://img.example/bfs/activity-plat/static/e26da2a8ce6d29691b1ce27d17062a7b/tuuJHK3UCm_w762_h324.png"
        }

        TvImageLoader.get().displayImage(couponBgUrl, couponBgView)
    }

    /**
     * Writes the response fields straight into the views, so a null field leaves that view without
     * text; it saves the token first so that a later exchangeCoupon call can send it.
     */
    private fun bindCouponData(data: CouponViewingData) {
        couponToken = data.couponInfo?.couponToken
        titleView?.text = data.title
        subtitleView?.text = data.watchExpire
        couponTitleView?.text = data.couponInfo?.name
        couponDescView?.text = data.couponInfo?.useDesc
        experienceView?.text = data.couponInfo?.expireDesc
        nameView?.text = data.userInfo?.nickName
        // The avatar is replaced only when a face URL is present; otherwise the default avatar set
        // in continueCreate stays.
        if (!TextUtils.isEmpty(data.userInfo?.face)) {
            TvImageLoader.get().displayImage(data.userInfo?.face, avatarView)
        }

        // A watchRight of exactly 4 hides the buy-VIP button, and any other value shows it.
        if (data.watchRight == 4) {
            bugVipText?.visibility = View.GONE
        } else {
            bugVipText?.visibility = View.VISIBLE
        }

        // The VIP state is applied before the backgrounds, and bindVipState sets the nickname
        // again as it applies the colour.
        bindVipState(data)
        displayBackground(data)
    }

    private fun bindVipState(data: CouponViewingData) {
        nameView?.text = data.userInfo?.nickName
        // The colour and badge follow the local TvUtils.isTvVip check at bind time, not any field
        // of the response.
        if (TvUtils.isTvVip()) {
            nameView?.setTextColor(TvUtils.getColor(R.color.pink))
            bigVipBadge?.visibility = View.VISIBLE
        } else {
            nameView?.setTextColor(TvUtils.getColor(R.color.white_40))
            bigVipBadge?.visibility = View.GONE
        }
    }

    /**
     * Creates a service and reads the current account's access key on each call, and copies the
     * fields into locals before sending them. All three callbacks finish the screen, but only
     * onDataSuccess sets RESULT_OK, so the caller sees OK only after a successful exchange. oType
     * comes from couponData and is null if the fetch has not completed.
     */
    private fun exchangeCoupon() {
        val service = ServiceGenerator.createService(
            BiliApiApiService::class.java
        )
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        val sid = seasonId
        val token = couponToken
        val epid = this.epid
        service.extrangeFreeViewingCoupon(accessKey, sid, token, epid, couponData?.couponInfo?.oType).enqueue(object :
            BiliApiDataCallback<JSONObject>() {
            override fun onDataSuccess(data: JSONObject?) {
                ToastHelper.showToast(this@CouponViewingHalfScreenActivity, "兑换成功", Toast.LENGTH_SHORT)

                this@CouponViewingHalfScreenActivity.setResult(Activity.RESULT_OK)
                this@CouponViewingHalfScreenActivity.finish()
            }

            override fun onError(t: Throwable?) {
                BLog.e(tag, "sendCouponViewingService Error,Throwable message:" + t?.message)
                ToastHelper.showToast(this@CouponViewingHalfScreenActivity, "兑换失败", Toast.LENGTH_SHORT)
                this@CouponViewingHalfScreenActivity.finish()
            }

            override fun onFailure(call: Call<GeneralResponse<JSONObject>>?, t: Throwable) {
                BLog.e(tag, "sendCouponViewingService Failure,Throwable message:" + t.message)
                ToastHelper.showToast(this@CouponViewingHalfScreenActivity, "兑换失败", Toast.LENGTH_SHORT)
                this@CouponViewingHalfScreenActivity.finish()
            }
        })

    }

    /**
     * Every outcome except non-null data (a null body, an error or a failure) finishes the screen,
     * so the panel never stays open without data. On success, the data is stored before binding,
     * so the getters used by the reports and the click handlers see it.
     */
    private fun fetchCouponViewing() {
        val service = ServiceGenerator.createService(
            BiliApiApiService::class.java
        )
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        val sid = seasonId
        val epid = this.epid
        service.getCouponViewing(accessKey, sid, epid).enqueue(object :
            BiliApiDataCallback<CouponViewingData>() {

            override fun onDataSuccess(data: CouponViewingData?) {
                if (data != null) {
                    this@CouponViewingHalfScreenActivity.setCouponData(data)
                    CouponViewingHalfScreenActivity.bindView(this@CouponViewingHalfScreenActivity, data)

                    // Calling toString on a nullable value gives the text "null" when couponInfo
                    // or its field is missing, so the report always receives non-null strings.
                    var tokenId: String = data.couponInfo?.couponToken.toString()
                    var tokenName: String = data.couponInfo?.name.toString()

                    val map: Map<String, String> = mapOf(
                        "avid" to getAvid().toString(), "cid" to getCid().toString(), "seasonid" to getSeasonId().toString(),
                        "epid" to getEpid().toString(), "token-id" to tokenId, "token-name" to tokenName
                    )

                    // The exposure is reported only after the views are bound, and only once for
                    // each successful fetch.
                    NeuronReportHelper.reportExposure("ott-platform.movie-coupon.0.0.show", map)

                } else {
                    this@CouponViewingHalfScreenActivity.finish()
                }
            }

            override fun onError(t: Throwable?) {
                BLog.e(tag, "sendCouponViewingService Error,Throwable message:" + t?.message)
                this@CouponViewingHalfScreenActivity.finish()
            }

            override fun onFailure(call: Call<GeneralResponse<CouponViewingData>>?, t: Throwable) {
                BLog.e(tag, "sendCouponViewingService Failure,Throwable message:" + t.message)
                this@CouponViewingHalfScreenActivity.finish()
            }
        })
    }

    /**
     * These public getters give the companion click handlers and jumpToVip's extras block access
     * to the private state.
     */
    fun getCouponData(): CouponViewingData? {
        return couponData
    }

    fun getAvid(): String? {
        return avid
    }

    fun getCid(): String? {
        return cid
    }

    fun getEpid(): String? {
        return epid
    }

    fun getRegionId(): String? {
        return regionId
    }

    fun getSeasonId(): String? {
        return seasonId
    }

    fun getSpmidFrom(): String? {
        return spmidFrom
    }

    fun getTag(): String {
        return tag
    }

    fun getMainRecommend(): String? {
        return isMainRecommend
    }

    /**
     * Called from the fetch callback, and nothing else in this class replaces couponData.
     */
    fun setCouponData(data: CouponViewingData?) {
        couponData = data
    }

    /**
     * Finishes for every result and request code; only RESULT_OK with request code 1004, the code
     * that jumpToVip uses, passes OK on to this screen's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1004) {
            this.setResult(Activity.RESULT_OK)
        }
        finish()
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_coupon_viewing_half_screen
    }

    /**
     * Views are found before loadFaceLogo so that the badge exists when it is set, and
     * fetchCouponViewing is started after all views are assigned. Its result arrives later through
     * the enqueued callback, so the default avatar set on the last line is then replaced when the
     * response has a face URL.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        val h5Bundle = intent.extras
        val requestCode = BundleUtil.getString(h5Bundle, "requestCode")
        seasonId = BundleUtil.getString(intent.extras, "bundle_season_id")
        avid = BundleUtil.getString(intent.extras, "bundle_avid")
        cid = BundleUtil.getString(intent.extras, "bundle_cid")
        epid = BundleUtil.getString(intent.extras, "bundle_epid")
        spmidFrom = BundleUtil.getString(intent.extras, "spmid_from")
        regionId = BundleUtil.getString(intent.extras, "regionid")
        isMainRecommend = BundleUtil.getString(intent.extras, "is_main_recommend")
        url = BundleUtil.getString(intent.extras, "url")

        // Only non-empty values are added; for example, a region id of "12" with the other two
        // values empty gives {"regionid":"12"}.
        val recommendInfo = org.json.JSONObject()
        if (!TextUtils.isEmpty(regionId)) {
            recommendInfo.put("regionid", regionId)
        }
        if (!TextUtils.isEmpty(isMainRecommend)) {
            recommendInfo.put("is_main_recommend", isMainRecommend)
        }

        if (!TextUtils.isEmpty(url)) {
            recommendInfo.put("url", url)
        }

        val spid = recommendInfo.toString()

        // The non-null assertion throws if the layout has no avatar view.
        avatarView = findViewById(R.id.avatar)!!
        nameView = findViewById(R.id.name)
        bigVipBadge = findViewById<SimpleDraweeView>(R.id.big_vip_badge)
        loadFaceLogo()
        // A null or empty logo falls to the else branch, because the safe call makes the
        // comparison with true false.
        if (faceLogo?.isNotEmpty() == true) {
            TvImageLoader.get().displayImage(faceLogo, bigVipBadge)
        } else {
            bigVipBadge?.setActualImageResource(R.drawable.ui_bigvip_badge2)
        }
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_subtitle)
        bgArea = findViewById(R.id.bg_area)
        couponBgView = findViewById(R.id.coupon_bg)

        couponTitleView = findViewById(R.id.tv_coupon_title)
        couponDescView = findViewById(R.id.tv_coupon_des)
        experienceView = findViewById(R.id.tv_coupon_experience)
        bugVipText = findViewById(R.id.tv_bug_vip)
        freeText = findViewById(R.id.tv_free)
        // Both listeners pass this activity to the companion handlers, which act first and then
        // report the click.
        bugVipText?.setOnClickListener { onBugVipClick(this, it) }
        freeText?.setOnClickListener { onFreeClick(this, it) }
        fetchCouponViewing()
        TvImageLoader.get().displayImage(R.drawable.default_avater_my, avatarView)
    }

    override fun getPvEventId(): String {
        return "ott-platform.movie-coupon.0.0.pv"
    }

    /**
     * Builds nested JSON: the ids and token go into an inner object, which is serialised to a
     * string under "other" next to "from":"in". The token values come from couponToken and
     * couponData, so they are empty until the fetch succeeds.
     */
    override fun getPvExtra(): Bundle? {
        val jsonObject = JSONObject()
        jsonObject.put("avid", avid)
        jsonObject.put("cid", cid)
        jsonObject.put("seasonid", seasonId)
        jsonObject.put("epid", epid)
        jsonObject.put("token-id", couponToken)
        jsonObject.put("token-name", couponData?.couponInfo?.name)
        val pv = JSONObject()
        pv.put("from", "in")
        pv.put("other", jsonObject.toJSONString())
        return NeuronAttributeUtil.generatePvBundle(pv.toJSONString(), getPvEventId())
    }

    /**
     * Delegates to IPvTracker's implementation of shouldReport.
     */
    override fun shouldReport(): Boolean {
        return super<IPvTracker>.shouldReport()
    }

    /**
     * The base context is passed through Hooks.hookAttachContext before it reaches the framework.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    //loadFaceLogo
    private fun loadFaceLogo() {
        val remoteStr = AppRemoteConfig.getInstance().getString("logo_list")
        val logoList = JSON.parseObject(remoteStr)
        if (logoList != null) {
            faceLogo = logoList.getString("face_logo")
        }
    }

    /**
     * Opens the VIP route for a result using the wrapper activity from TvUtils; spmid_from is
     * added only when it is non-null, a missing region id becomes an empty string, and
     * is_main_recommend becomes the text "null" when absent. Request code 1004 is the value that
     * onActivityResult checks.
     */
    private fun jumpToVip() {

        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/vip")).extras {
                put("from", "halfScreenVip")
                getSpmidFrom()?.let {
                    put("spmid_from", it)
                }
                put("is_main_recommend", getMainRecommend().toString())
                put("regionid", getRegionId() ?: "")

                val tokenId: String = getCouponData()?.couponInfo?.couponToken.toString()
                put("couponTokenName", tokenId)
                val tokenName: String = getCouponData()?.couponInfo?.name.toString()
                put("couponToken", tokenName)
                put("requestCode", "1004")
            }.requestCode(1004).build(), TvUtils.getWrapperActivity(this)
        )
    }

    /**
     * Static helpers that take the activity as a parameter and call its private members.
     */
    companion object {

        fun bindView(activity: CouponViewingHalfScreenActivity, data: CouponViewingData) {
            activity.bindCouponData(data)
        }


        /**
         * Navigates first and then reports the "other" click with the same six fields as the
         * exposure, which become "null" strings if the coupon data has not arrived.
         */
        private fun onBugVipClick(activity: CouponViewingHalfScreenActivity, view: View?) {
            activity.jumpToVip()

            var tokenId: String = activity.getCouponData()?.couponInfo?.couponToken.toString()
            var tokenName: String = activity.getCouponData()?.couponInfo?.name.toString()

            val map: Map<String, String> = mapOf(
                "avid" to activity.getAvid().toString(), "cid" to activity.getCid().toString(), "seasonid" to activity.getSeasonId().toString(),
                "epid" to activity.getEpid().toString(), "token-id" to tokenId, "token-name" to tokenName
            )
            NeuronReportHelper.reportClick("ott-platform.movie-coupon.0.other.click", map)
        }

        /**
         * exchangeCoupon only enqueues the request, so the exchange click is reported at once and
         * does not wait for, or reflect, the exchange result.
         */
        private fun onFreeClick(activity: CouponViewingHalfScreenActivity, view: View?) {
            activity.exchangeCoupon()

            var tokenId: String = activity.getCouponData()?.couponInfo?.couponToken.toString()
            var tokenName: String = activity.getCouponData()?.couponInfo?.name.toString()

            val map: Map<String, String> = mapOf(
                "avid" to activity.getAvid().toString(), "cid" to activity.getCid().toString(), "seasonid" to activity.getSeasonId().toString(),
                "epid" to activity.getEpid().toString(), "token-id" to tokenId, "token-name" to tokenName
            )
            NeuronReportHelper.reportClick("ott-platform.movie-coupon.0.exchange.click", map)
        }
    }

}
