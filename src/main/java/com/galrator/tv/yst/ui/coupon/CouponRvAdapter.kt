/*
 * Shows a list of coupons as cards in one of two styles: one for unused coupons and one for used
 * or expired coupons. setData replaces the list and picks the style for every row, so
 * getItemViewType returns that one value and onCreateViewHolder builds either CouponItemVH or
 * CouponUsedItemVH. onBindViewHolder fills whichever holder it receives. An unused card gets a
 * click that routes to /vip with the coupon and sends a click report. Attaching a card to the
 * window sends one exposure report per coupon token.
 */
package com.galrator.tv.yst.ui.coupon

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.coupon.CouponContent
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.personal.MainMyFragment
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

class CouponRvAdapter( wrFrg: WeakReference<CouponActivity>) :
    RecyclerView.Adapter<CouponItemParent>() {
    /**
     * The activity is held weakly and handed to holders and to the router, where get() may return
     * null once the activity is gone.
     */
    private val activityRef = wrFrg
    private var contents: MutableList<CouponContent> = mutableListOf()
    /**
     * Tokens that have already had an exposure report. The list is never cleared, not even by
     * setData, so coupons shown again after a refresh are not reported again.
     */
    private var reportedTokens=mutableListOf<String>()
    private val usedBgUrl =
        "https://img.example/static/coupon_used_bg_w1096_h324.png"
    private val bgUrl =
        "https://img.example/static/coupon_unused_bg_w1096_h324.png"
    /**
     * 1 selects the unused style and 2 the used style; it starts as unused until setData runs.
     */
    private var viewType = 1

    override fun onBindViewHolder(holderParent: CouponItemParent, position: Int) {
        if (holderParent is CouponItemVH) {
            val content = contents[position]
            TvImageLoader.get().displayImage(bgUrl, holderParent.background)
            // The amount is divided by 10 twice, so 2500 goes to 250 and then to 25; a null amount
            // shows 0.
            holderParent.price.text = "${(content.couponAmount?.div(10) ?: 0) / 10}"
            holderParent.amountDes.text = content.fullAmountText.toString()
            holderParent.tvTitle.text = content.couponName.toString()
            holderParent.tvTitle.text = content.couponName.toString()
            holderParent.tvSubTitle.text = content.useDescription.toString()
            holderParent.expiryDate.text = content.expireAt.toString()

            // Only the first useList entry is shown as the tip. The tip is hidden when the list is
            // null or empty, or when that first entry is null or empty.
            if (content.useList.isNullOrEmpty()) {
                holderParent.tips.visibility = View.GONE
            } else {
                val text = content.useList?.get(0)
                if (TextUtils.isEmpty(text)) {
                    holderParent.tips.visibility = View.GONE
                } else {
                    holderParent.tips.visibility = View.VISIBLE
                    holderParent.tips.text = text
                }
            }
            // State 1 shows the locked button, and no listener is set on it here. Any other state,
            // null included, shows the usable button with a route to /vip.
            if (content.state != null && content.state == 1) {
                holderParent.lockedButton.visibility = View.VISIBLE
                holderParent.unuseButton.visibility = View.GONE
            } else {
                holderParent.lockedButton.visibility = View.GONE
                holderParent.unuseButton.visibility = View.VISIBLE
                holderParent.unuseButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The route request carries the whole coupon as CouponExtras for the
                        // target screen.
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/vip")).extras(
                                CouponExtras(content)
                            ).build(), activityRef.get()
                        )
                        // The shared report params get this coupon's token and name before the
                        // click is reported.
                        with(MainMyFragment.getReportParams()) {
                            put("token-id", content.couponToken.toString())
                            put("token-name", content.couponName.toString())
                            put("coupon_type", "0")
                            NeuronReportHelper.reportClick("ott-vip.card-voucher.card-voucher.all.click",  MainMyFragment.getReportParams())
                        }
                    }
                })
            }
        } else if (holderParent is CouponUsedItemVH) {

            val content = contents[position]
            // Used and expired cards always load the used background, whatever their state.
            TvImageLoader.get().displayImage(usedBgUrl, holderParent.couponBg)
            holderParent.couponPrice.text = "${(content.couponAmount?.div(10) ?: 0) / 10}"
            holderParent.amountDes.text = content.fullAmountText.toString()
            holderParent.tvTitle.text = content.couponName.toString()
            holderParent.tvTitle.text = content.couponName.toString()
            holderParent.tvSubTitle.text = content.useDescription.toString()
            holderParent.expiryDate.text = content.expireAt.toString()

            if (content.useList.isNullOrEmpty()) {
                holderParent.tips.visibility = View.GONE
            } else {
                val text = content.useList?.get(0)

                if (TextUtils.isEmpty(text)) {
                    holderParent.tips.visibility = View.GONE
                } else {
                    holderParent.tips.visibility = View.VISIBLE
                    holderParent.tips.text = text
                }
            }
            // State 2 labels the button as used and state 3 as expired. Any other state leaves the
            // existing text, which may come from an earlier bind of a recycled holder.
            if (content.state != null && content.state == 2) {
                holderParent.unuseButton.text = TvUtils.getString(R.string.coupon_used)
            } else if (content.state != null && content.state == 3) {
                holderParent.unuseButton.text = TvUtils.getString(R.string.coupon_expired)
            }
        }
    }

    fun setData(listData: List<CouponContent>, channelUnused: Boolean) {
        // One flag sets the style of the whole list; mixed lists are not possible.
        viewType = if (channelUnused) 1 else 2
        contents.clear()
        contents.addAll(listData)
        // The full refresh also rebuilds holders when the view type changes between calls.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item shares the type chosen in setData
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponItemParent {

        // Any type other than 1 or 2 falls back to the unused card.
        return when (viewType) {
            1 -> {
                CouponItemVH.create(parent, activityRef)
            }
            2 -> {

                CouponUsedItemVH.create(parent, activityRef)
            }
            else -> {
                CouponItemVH.create(parent, activityRef)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: CouponItemParent) {
        super.onViewAttachedToWindow(holder)
        // Exposure fires when a card is attached, which happens when it scrolls into view. Calling
        // toString on a null token gives "null", so all tokenless coupons share one key and only
        // the first is reported.
        var content=contents[holder.adapterPosition]
        val token= content.couponToken.toString()
        if (!reportedTokens.contains(token)){
            val params = mapOf(
                Pair("token-id", token),
                Pair("token-name", content.couponName.toString()),
                Pair("type", content.state.toString()),
                Pair("coupon_type", "0"),
                Pair(
                    "internal_link_id",
                    content.couponToken?:""
                ),
                Pair(
                    "resource_id",
                    TransitionHandler.instance.resource?:""
                )
            )
            NeuronReportHelper.reportExposure(
                "ott-vip.card-voucher.card-voucher.all.show",
                params
            )
            // Recording the token stops the next attach of the same coupon from reporting again.
            reportedTokens.add(token)
        }
    }
}
