/*
 * Holds the child views of one usable-coupon row. It looks each child up once when the holder is
 * built, so binding code can reach them directly. create inflates the row layout, sizes it, and
 * wraps it in a holder.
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

class CouponItemVH(itemView: View, wrFrg: WeakReference<CouponActivity>): CouponItemParent(itemView, wrFrg) {
    /**
     * Every lookup is asserted non-null, so a layout that lacks any of these ids throws when the
     * holder is constructed.
     */
    private val coverLayout: FrameLayout = itemView.findViewById(R.id.coupon_fl)!!
    val background: SimpleDraweeView = itemView.findViewById(R.id.coupon_bg)!!
    val price: TextView = itemView.findViewById(R.id.coupon_price)!!
    val amountDes: TextView = itemView.findViewById(R.id.amount_des)!!
    val unuseButton: View = itemView.findViewById(R.id.unuse_button)!!
    val lockedButton: TextView = itemView.findViewById(R.id.locked_button)!!
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)!!
    val tvSubTitle: TextView = itemView.findViewById(R.id.tv_subtitle)!!
    val expiryDate: TextView = itemView.findViewById(R.id.expiry_date)!!
    val tips: TextView = itemView.findViewById(R.id.tips)!!

    companion object {
        fun create(parent: ViewGroup,
                   wrFrg: WeakReference<CouponActivity>): CouponItemVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.coupon_usable_item_layout, parent, false)

            (view.layoutParams as? RecyclerView.LayoutParams)?.run {
                // When the inflated root carries RecyclerView.LayoutParams, width and height
                // become sums of two dimension resources each, overriding the layout file.
                // Otherwise the safe cast skips resizing.
                width = TvUtils.getDimensionPixelSize(R.dimen.px_1000) + TvUtils.getDimensionPixelSize(R.dimen.px_96)
                height = TvUtils.getDimensionPixelSize(R.dimen.px_320) + TvUtils.getDimensionPixelSize(R.dimen.px_4)
            }
            return CouponItemVH(view, wrFrg)
        }
    }

}
