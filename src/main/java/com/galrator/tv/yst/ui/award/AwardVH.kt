/*
 * Binds one award entry of the coupon screen to a focusable, clickable row and acts on it when the
 * row is clicked. create inflates the row and registers the holder as both the click and the focus
 * listener of its root view. onClick reads the AwardDataInfo tagged on that view, sends a click
 * report, then branches on iconStatus. Statuses "1" and "2" open the half-screen award page
 * directly, "3" follows the entry's jump URL, "4" first fetches a code from the server and opens
 * the page with it, and "5" only shows the entry's toast message.
 */
package com.galrator.tv.yst.ui.award

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.api.BiliApiException
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.award.AwardCodeInfo
import com.galrator.tv.yst.api.award.AwardDataInfo
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.coupon.CouponActivity
import com.galrator.tv.yst.ui.coupon.CouponItemParent
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * Row holder for the award list; build it through create so the click and focus listeners are
 * attached to the row.
 */
class AwardVH(
    itemView: View,
    wrFrg: WeakReference<CouponActivity>
) : CouponItemParent(itemView, wrFrg),
    View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Each view is required by the row layout; a missing id throws during construction.
     */
    val image: SimpleDraweeView = itemView.findViewById(R.id.award_img)!!
    val name: TextView = itemView.findViewById(R.id.award_name)!!
    val desc: TextView = itemView.findViewById(R.id.award_des)!!
    val time: TextView = itemView.findViewById(R.id.award_time)!!
    val button: TextView = itemView.findViewById(R.id.award_button)!!

    override fun onClick(v: View?) {
        // The item data is read from the clicked view's tag, so a row without an AwardDataInfo tag
        // yields null here and only the report below runs.
        val aInfo = v?.getTag(LibViewIds.itemData) as? AwardDataInfo
        // The map is built even when aInfo is null, and then the token fields hold the text
        // "null"; "type" is "0" only when iconText equals "领取", otherwise "1".
        val map: MutableMap<String, String> =
            if (aInfo?.iconText == "领取") {
                mutableMapOf(
                    "token-id" to "${aInfo?.prizeId}",
                    "token-name" to "${aInfo?.prizeName}",
                    "type" to "0",
                    "coupon_type" to "2"
                )
            } else {
                mutableMapOf(
                    "token-id" to "${aInfo?.prizeId}",
                    "token-name" to "${aInfo?.prizeName}",
                    "type" to "1",
                    "coupon_type" to "2"
                )
            }
        NeuronReportHelper.reportClick("ott-vip.card-voucher.card-voucher.all.click", map)
        if (aInfo != null) {
            when (aInfo.iconStatus) {
                "1" -> {
                    routeToAward(v, aInfo)
                }
                "2" -> {
                    routeToAward(v, aInfo)
                }
                "3" -> {
                    var url = ""
                    // A null jumpUrl is passed on as an empty string.
                    url = aInfo.jumpUrl ?: ""
                    RouteHelper(null).handStrUrl(url)
                }
                "4" -> {
                    // The half-screen page opens only after this request succeeds.
                    requestAwardCode(aInfo.activityUid, aInfo, v)
                }
                "5" -> {
                    ToastHelper.showToastLong(
                        TvUtils.getWrapperActivity(v?.context),
                        aInfo.toastMsg
                    )
                }
                else -> {
                    BLog.i("AwardRvAdapter", "the iconStatus is not right.")
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The view passed in is the row root, so the button is looked up inside it; its text
        // switches between two fixed colors as focus enters and leaves the row.
        val textView = v?.findViewById<TextView>(R.id.award_button)
        if (hasFocus) {
            textView?.setTextColor(Color.parseColor("#212121"))
        } else {
            textView?.setTextColor(Color.parseColor("#b3EEEEEE"))
        }
    }

    /**
     * Fills the route extras for the award page; a missing title and description fall back to "0",
     * and icon_type carries iconStatus as text, which is "null" when dataInfo is null.
     */
    private class RouteExtras(var url: String?, var dataInfo: AwardDataInfo?) :
        Function1<MutableBundleLike, Unit> {

        override fun invoke(extras: MutableBundleLike) {
            extras.put(
                "qr_code_url",
                url
            ).put(
                "exchange_title",
                dataInfo?.exchangeTitle ?: "0"
            ).put(
                "exchange_desc",
                dataInfo?.exchangeDesc ?: "0"
            ).put(
                "icon_type",
                "${dataInfo?.iconStatus}"
            )
        }
    }

    // 领取兑换码，成功后打开兑奖页
    fun requestAwardCode(
        activityUid: String?,
        dataInfo: AwardDataInfo?,
        v: View?
    ) {
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getAwardCode(
                BiliAccount.get(fapp).accessKey,
                activityUid,
                dataInfo?.awardId
            )
            .enqueue(object : BiliApiDataCallback<AwardCodeInfo?>() {
                override fun onDataSuccess(codeInfo: AwardCodeInfo?) {
                    // A null code falls through to routeToAward's own URL choice by iconStatus, so
                    // a success without a code still opens the page.
                    routeToAward(v, dataInfo, codeInfo?.code)
                    ToastHelper.showToastLong(
                        TvUtils.getWrapperActivity(v?.context),
                        "领取成功"
                    )
                }

                override fun onError(t: Throwable?) {
                    // Only a BiliApiException carries a server code; any other throwable maps to 0
                    // and so to the generic message.
                    val code = (t as? BiliApiException)?.mCode ?: 0
                    ToastHelper.showToastLong(
                        TvUtils.getWrapperActivity(v?.context),
                        when (code) {
                            161005 -> {
                                "兑换码没有领取资格"
                            }
                            161006 -> {
                                "哎呀，不在可领取时间内"
                            }
                            161007 -> {
                                "兑换码重复领取"
                            }
                            161008 -> {
                                "兑换码已领完"
                            }
                            else -> {
                                "服务器抽风了，领取失败，请刷新后重试"
                            }
                        }
                    )
                    BLog.e(
                        "AwardViewModel", "sendAwardService ERROR,Throwable message:${t?.message}"
                    )
                }
            })
    }

    companion object {
        fun create(parent: ViewGroup, wrFrg: WeakReference<CouponActivity>): AwardVH {
            // The view is inflated without being attached to parent, and the holder becomes its
            // click and focus listener, which is why onClick and onFocusChange receive the row
            // view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.award_layout, parent, false)
            val vh = AwardVH(view, wrFrg)
            view.setOnFocusChangeListener(vh)
            view.setOnClickListener(vh)
            return vh
        }
    }

    /**
     * Opens the half-screen award page with request code 1010 from the activity wrapping the
     * view's context.
     */
    private fun routeToAward(
        view: View?,
        dataInfo: AwardDataInfo?,
        url: String? = null
    ) {
        var url = url
        // An explicit url wins; otherwise status "1" sends the entry's code and any other status
        // sends its exchangeUrl, e.g. status "2" passes exchangeUrl as qr_code_url.
        if (url == null) {
            url = if (dataInfo?.iconStatus == "1") "" + dataInfo?.code else "" + dataInfo?.exchangeUrl
        }
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/half_screen_award_activity"))
                .extras(
                    RouteExtras(
                        url,
                        dataInfo
                    )
                ).requestCode(1010).build(),
            TvUtils.getWrapperActivity(view?.context)
        )
    }

}
