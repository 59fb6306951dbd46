/*
 * Shows a list of movie coupon records in a RecyclerView, choosing one of two card layouts from
 * each coupon's status code. setCoupons replaces the backing list and triggers a full rebind.
 * getItemViewType returns the status, and onCreateViewHolder maps statuses 3 and 4 to the used
 * card and every other value to the usable card. onBindViewHolder fills the texts, the background
 * and the click handlers. An exposure event is reported the first time each coupon token's card
 * attaches, and focus and detail events go to an optional CouponActionListener.
 */
package com.galrator.tv.yst.ui.coupon

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.coupon.MovieCouponInfo
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.personal.MainMyFragment
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

/**
 * Holds the activity through a WeakReference, so each routing call gets activityRef.get(), which
 * is null once the activity has been collected.
 */
class MovieCouponRvAdapter(private val activityRef: WeakReference<CouponActivity>) : RecyclerView.Adapter<CouponItemParent>() {
    /**
     * Stays null until setListener is called; every call through it uses ?., so events are dropped
     * while it is unset.
     */
    private var listener: CouponActionListener? = null
    private val usedImageUrl: String =
        "https://images.example/bfs/activity-plat/static/e26da2a8ce6d29691b1ce27d17062a7b/3DAi0K4f9z_w1096_h324.png"
    private val usableImageUrl: String =
        "https://images.example/bfs/activity-plat/static/e26da2a8ce6d29691b1ce27d17062a7b/siPtYAb3u5_w1096_h324.png"
    /**
     * Owned by the adapter: setCoupons copies the caller's items into it instead of keeping the
     * caller's list, so later changes to that list are not seen here.
     */
    private var coupons: MutableList<MovieCouponInfo>? = mutableListOf()
    /**
     * Holds the tokens that have already had an exposure report. setCoupons does not clear it, so
     * a coupon shown again after a refresh is not reported a second time.
     */
    private val reportedTokens = mutableListOf<String?>()


    /**
     * Passes only the focus flag of a usable card's subtitle on to the listener.
     */
    private fun onItemFocusChanged(view: View, hasFocus: Boolean) {
        listener?.onFocusChanged(hasFocus)
    }



    /**
     * 恢复默认布局
     */
    private fun applyDefaultLayout(exchangeName: TextView, subtitle: TextView, expiryDate: TextView) {
        // Hides the exchange name, gives the subtitle the taller px_100 height and places the
        // subtitle and expiry date px_20 from the top. The px_89 start margin is the same in both
        // layouts.
        exchangeName.visibility = View.GONE
        setViewHeight(subtitle, TvUtils.getDimensionPixelSize(R.dimen.px_100))
        setViewMargins(subtitle, TvUtils.getDimensionPixelSize(R.dimen.px_20), TvUtils.getDimensionPixelSize(R.dimen.px_89))
        setViewMargins(expiryDate, TvUtils.getDimensionPixelSize(R.dimen.px_20), TvUtils.getDimensionPixelSize(R.dimen.px_89))
    }

    /**
     * 应用调整后的布局
     */
    private fun applyHighlightLayout(
        exchangeName: TextView,
        subtitle: TextView,
        expiryDate: TextView,
        info: MovieCouponInfo
    ) {
        // Shows the exchange name and shrinks the subtitle to px_66, with smaller top margins of
        // px_8, px_16 and px_16.
        exchangeName.visibility = View.VISIBLE
        setViewHeight(subtitle, TvUtils.getDimensionPixelSize(R.dimen.px_66))
        setViewMargins(exchangeName, TvUtils.getDimensionPixelSize(R.dimen.px_8), TvUtils.getDimensionPixelSize(R.dimen.px_89))
        setViewMargins(subtitle, TvUtils.getDimensionPixelSize(R.dimen.px_16), TvUtils.getDimensionPixelSize(R.dimen.px_89))
        setViewMargins(expiryDate, TvUtils.getDimensionPixelSize(R.dimen.px_16), TvUtils.getDimensionPixelSize(R.dimen.px_89))
    }


    private fun setViewHeight(view: TextView, height: Int) {
        // The cast requires the view's direct parent to be a LinearLayout; any other parent's
        // params throw ClassCastException. The params object is changed in place.
        val params: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
        params.height = height
    }

    private fun setViewMargins(view: TextView, marginTop: Int, marginStart: Int) {
        val params  =view.layoutParams as LinearLayout.LayoutParams
        // The start margin is written to leftMargin, which is the start side only in left-to-right
        // layouts.
        params.leftMargin = marginStart
        params.topMargin = marginTop
    }


    /**
     * A 60-character text becomes its first 47 characters plus three dots, 50 in all. Text of 48
     * characters or fewer passes unchanged, and null becomes empty.
     */
    private fun truncateDesc(str:String?): String {
        var s = str?:""
        if (s.length > 48) {
             s = s.substring(0, 47) + "..."
        }
        return s
    }

    /**
     * Used for statuses 1 and 2 and any status other than 3 or 4. Each !! makes construction fail
     * if the inflated layout lacks one of these ids.
     */
    class MovieCouponUsableItemVH(itemView: View, wrFrg: WeakReference<CouponActivity>) :
        CouponItemParent(itemView, wrFrg) {
        val couponBg: SimpleDraweeView = itemView.findViewById(R.id.coupon_bg)!!
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)!!
        val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)!!
        val expiryDate: TextView = itemView.findViewById(R.id.expiry_date)!!
        val lockedButton: TextView = itemView.findViewById(R.id.locked_button)!!
        val unuseButton: LinearLayout = itemView.findViewById(R.id.unuse_button)!!
        val exchangeName: TextView = itemView.findViewById(R.id.exchange_name)!!

        companion object UsableItemFactory {
            /**
             * Inflates with attachToRoot false so RecyclerView can add the view itself. When the
             * params are RecyclerView's, it then overrides the layout's size to px_1000 + px_96
             * wide and px_320 + px_4 tall.
             */
            fun create(parent: ViewGroup, wrFrg: WeakReference<CouponActivity>): MovieCouponUsableItemVH {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.movie_coupon_usable_item_layout, parent, false)
                val layoutParams = v.layoutParams
                if (layoutParams is RecyclerView.LayoutParams) {
                    val w =
                        TvUtils.getDimensionPixelSize(R.dimen.px_1000) + TvUtils.getDimensionPixelSize(R.dimen.px_96)
                    val h =
                        TvUtils.getDimensionPixelSize(R.dimen.px_320) + TvUtils.getDimensionPixelSize(R.dimen.px_4)
                    with(layoutParams) {
                        width = w
                        height = h
                    }
                }
                return MovieCouponUsableItemVH(v, wrFrg)
            }
        }
    }

    /**
     * Used for statuses 3 and 4. It shows a used label instead of the action buttons, and
     * onBindViewHolder gives it no click or focus handlers.
     */
    class MovieCouponUsedItemVH(itemView: View, wrFrg: WeakReference<CouponActivity>) :
        CouponItemParent(itemView, wrFrg) {
        val couponBg: SimpleDraweeView = itemView.findViewById(R.id.coupon_bg)!!
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)!!
        val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)!!
        val expiryDate: TextView = itemView.findViewById(R.id.expiry_date)!!
        val usedText: TextView = itemView.findViewById(R.id.used_text)!!
        val exchangeName: TextView = itemView.findViewById(R.id.exchange_name)!!

        companion object UsedItemFactory {
            /**
             * Gives the card the same size as the usable factory does, but inflates its own
             * layout.
             */
            fun create(parent: ViewGroup, wrFrg: WeakReference<CouponActivity>): MovieCouponUsedItemVH {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.movie_coupon_used_item_layout, parent, false)
                val layoutParams = v.layoutParams
                if (layoutParams is RecyclerView.LayoutParams) {
                    val w =
                        TvUtils.getDimensionPixelSize(R.dimen.px_1000) + TvUtils.getDimensionPixelSize(R.dimen.px_96)
                    val h =
                        TvUtils.getDimensionPixelSize(R.dimen.px_320) + TvUtils.getDimensionPixelSize(R.dimen.px_4)
                    val params = layoutParams as RecyclerView.LayoutParams
                    params.width = w
                    params.height = h
                }
                return MovieCouponUsedItemVH(v, wrFrg)
            }
        }
    }

    /**
     * The holder's class, picked in onCreateViewHolder from the status, decides which branch runs.
     * Each branch loads its background image before filling the texts.
     */
    override fun onBindViewHolder(coupon: CouponItemParent, position: Int) {
        val data = coupons?.get(position)
        if (coupon is MovieCouponUsableItemVH) {
                TvImageLoader.get().displayImage(usableImageUrl, coupon.couponBg)
                data?.let { info ->
                    coupon.expiryDate.text = info.expireDesc.toString()
                    coupon.lockedButton.text = info.iconText.toString()
                    coupon.lockedButton.gravity = Gravity.CENTER
                    // The click listener is set again on every bind, so a recycled card always
                    // acts on the coupon it currently shows.
                    coupon.unuseButton.setOnClickListener {

                        // A null or empty jump link falls back to a fixed in-app route; any other
                        // link is passed to RouteHelper unchanged.
                        if(info.jumpLink.isNullOrEmpty()){
                            RouteHelper(activityRef.get()).handStrUrl("yst://com.galrator.tv.yst?type=2&stay=1&zoneId=0&from=in&resource=rec")
                        }else{
                            info.jumpLink?.let { s ->
                                RouteHelper(activityRef.get()).handStrUrl(s)
                            }

                        }

                        // These values are written into the shared map from
                        // MainMyFragment.getReportParams() before the click report reads it.
                        MainMyFragment.getReportParams().put("token-id", info.couponToken.toString())
                        MainMyFragment.getReportParams().put("token-name", info.name.toString())
                        // coupon_type is always "1", the same value the exposure report sends.
                        MainMyFragment.getReportParams().put("coupon_type", "1")
                        NeuronReportHelper.reportClick(
                            "ott-vip.card-voucher.card-voucher.all.click",
                            MainMyFragment.getReportParams()
                            )
                    }
                    coupon.exchangeName.text = info.exchange_name.toString()

                    //调整布局样式
                    val name = info.exchange_name
                    val status = info.status
                    // A usable card gets the highlight layout only when the status is 2 and
                    // exchange_name is not "". One of the two layouts runs on every bind, which
                    // resets the margins a recycled view may carry.
                    if(status == 2 && !name.equals("")){
                        applyHighlightLayout(coupon.exchangeName,coupon.subtitle,coupon.expiryDate,info)
                    }else{
                        applyDefaultLayout(coupon.exchangeName,coupon.subtitle,coupon.expiryDate)
                    }

                    coupon.tvTitle.text = info.name.toString()
                    // Only the usable card shortens the description; the detail route below gets
                    // the full text.
                    coupon.subtitle.text = truncateDesc(info.useDesc.toString())
                    coupon.subtitle.setOnClickListener {

                        // Opens the half-screen description route with the full useDesc in the
                        // description_info extra, then tells the listener that a detail was
                        // opened.
                        val uri =schemeUri("/couponDescription_half_screen")
                        BLRouter.routeTo(
                            RouteRequest.Builder(uri)
                                .extras {
                                    put("description_info", info.useDesc.toString())
                                }.build(),
                            activityRef.get()
                        )
                        listener?.onDetailOpened()

                    }

                    coupon.subtitle.setOnFocusChangeListener { _, hasFocus ->
                        onItemFocusChanged(coupon.subtitle, hasFocus)
                    }

                }

        } else if (coupon is MovieCouponUsedItemVH) {
            // A used card shows the full useDesc without shortening it.
            TvImageLoader.get().displayImage(usedImageUrl, coupon.couponBg);data?.let { info ->
            coupon.expiryDate.text = info.expireDesc.toString()
            coupon.usedText.text = info.iconText.toString()
            coupon.tvTitle.text = info.name.toString()
            coupon.subtitle.text = info.useDesc.toString()
            coupon.exchangeName.text = info.exchange_name.toString()
            //调整布局样式
            val name = info.exchange_name
            val status = info.status
            // A used card gets the highlight only for status 4 with an exchange name; status 3
            // always gets the default layout.
            if (status == 4 && !name.equals("")) {
                applyHighlightLayout(coupon.exchangeName, coupon.subtitle, coupon.expiryDate,info)
            } else {
                applyDefaultLayout(coupon.exchangeName, coupon.subtitle, coupon.expiryDate)
            }
        }
        }
    }

    /**
     * viewType is the coupon status from getItemViewType, so statuses 1, 2 and any unlisted value
     * produce the usable card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponItemParent {
        return when (viewType) {
            1 -> MovieCouponUsableItemVH.create(parent, activityRef)
            2 -> MovieCouponUsableItemVH.create(parent, activityRef)
            3 -> MovieCouponUsedItemVH.create(parent, activityRef)
            4 -> MovieCouponUsedItemVH.create(parent, activityRef)
            else ->  MovieCouponUsableItemVH.create(parent, activityRef)
        }
    }
    override fun onViewAttachedToWindow(holder: CouponItemParent) {
        super.onViewAttachedToWindow(holder)
        // Looks up the coupon at the holder's current adapter position, so the report describes
        // the card that is attaching.
        val coupon = coupons?.get(holder.adapterPosition)
        // Calling toString on a null token gives the text "null", and that string is what gets
        // checked and stored.
        val token= coupon?.couponToken.toString()
        //上报
        if(token !in reportedTokens) {
            val transitionHandler = TransitionHandler.instance
            val resource = transitionHandler.resource ?:""
            // internal_link_id carries the raw token, or empty text when the token is null, while
            // token-id carries its string form.
            val internalLinkId = coupon?.couponToken ?:""
            val params = mapOf(
                "token-id" to token ,
                "token-name" to coupon?.name.toString(),
                "type" to coupon?.status.toString(),
                "coupon_type" to "1",
                "internal_link_id" to internalLinkId ,
                "resource_id" to resource,
                 )
            NeuronReportHelper.reportExposure("ott-vip.card-voucher.card-voucher.all.show",params)
            // The token is recorded only after the report is sent, so each distinct token string
            // is reported at most once for the adapter's lifetime.
            reportedTokens.add(token)
        }
    }
    override fun getItemCount(): Int {
        // The list starts non-null and is only cleared or refilled, never reassigned.
        return coupons!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The status doubles as the view type, and a null status throws here.
        return coupons!![position].status!!
    }

    fun setListener(listener: CouponActionListener?) {
        this.listener = listener
    }

    /**
     * Clears the list and refills it, then rebinds every visible card. Passing null leaves the
     * list empty.
     */
    fun setCoupons(coupons: List<MovieCouponInfo>?) {
        this.coupons?.clear()
        if (coupons != null) {
            this.coupons?.addAll(coupons)
        }
        notifyDataSetChanged()
    }

    /**
     * Callbacks to the host. onDetailOpened runs after the description route is requested, and
     * onFocusChanged runs whenever a usable card's subtitle gains or loses focus.
     */
    interface CouponActionListener {
        fun onDetailOpened()
        fun onFocusChanged(hasFocus: Boolean)
    }
}
