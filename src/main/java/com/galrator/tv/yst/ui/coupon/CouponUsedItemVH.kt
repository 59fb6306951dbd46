/*
 * Holds the views of one used or expired coupon card. create inflates the layout, forces a fixed
 * card size and wraps the view. The constructor looks up each child view that CouponRvAdapter
 * fills when it binds. Each lookup uses !!, so a missing id throws while the holder is being
 * built.
 */
package com.galrator.tv.yst.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

class CouponUsedItemVH(itemView: View, wrFrg: WeakReference<CouponActivity>) :
    CouponItemParent(itemView, wrFrg) {
    private val couponFrame: FrameLayout = itemView.findViewById(R.id.coupon_fl)!!
    val couponBg: SimpleDraweeView = itemView.findViewById(R.id.coupon_bg)!!
    val couponPrice: TextView = itemView.findViewById(R.id.coupon_price)!!
    val amountDes: TextView = itemView.findViewById(R.id.amount_des)!!
    val unuseButton: TextView = itemView.findViewById(R.id.unuse_button)!!
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)!!
    val tvSubTitle: TextView = itemView.findViewById(R.id.tv_subtitle)!!
    val expiryDate: TextView = itemView.findViewById(R.id.expiry_date)!!
    val tips: TextView = itemView.findViewById(R.id.tips)!!

    companion object {


        fun create(parent: ViewGroup, wrFrg: WeakReference<CouponActivity>): CouponUsedItemVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.coupon_used_item_layout, parent, false)
            // The width is px_1000 plus px_96 and the height is px_320 plus px_4, each resolved to
            // pixels. The size is applied only when the inflated params are RecyclerView's own
            // type; otherwise the layout's size stays.
            val layoutParams = itemView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width =
                    TvUtils.getDimensionPixelSize(R.dimen.px_1000) + TvUtils.getDimensionPixelSize(
                        R.dimen.px_96
                    )
                layoutParams.height =
                    TvUtils.getDimensionPixelSize(R.dimen.px_320) + TvUtils.getDimensionPixelSize(
                        R.dimen.px_4
                    )


            }

            return CouponUsedItemVH(itemView, wrFrg)
        }

    }
}
