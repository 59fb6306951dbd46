/*
 * Binds award vouchers into CouponItemParent holders for CouponActivity, keeping its own list that
 * callers can append to or replace. Binding stores each item and its position as view tags. When a
 * view is attached, the item tag is read back to send an exposure report, so the report depends on
 * the tag that onBindViewHolder set.
 */
package com.galrator.tv.yst.ui.award

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.award.AwardDataInfo
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.coupon.CouponActivity
import com.galrator.tv.yst.ui.coupon.CouponItemParent
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.util.setTopMargin
import java.lang.ref.WeakReference

class AwardRvAdapter(wrFrg: WeakReference<CouponActivity>)
    : RecyclerView.Adapter<CouponItemParent>() {

    private var items: MutableList<AwardDataInfo>? = ArrayList()
    /**
     * Held as a weak reference and passed to every holder this adapter creates.
     */
    private val activityRef: WeakReference<CouponActivity> = wrFrg
    private var firstItemMarginTop = TvUtils.getDimensionPixelSize(R.dimen.px_180)
    private var normalMarginTop = TvUtils.getDimensionPixelSize(R.dimen.px_36)
    private val firstItemMarginStart: Int = TvUtils.getDimensionPixelSize(R.dimen.px_42)
    private val avatarSize: Int = TvUtils.getDimensionPixelSize(R.dimen.px_25)
    private val padding: Int = TvUtils.getDimensionPixelSize(R.dimen.px_12)
    private val imageSize: Int = TvUtils.getDimensionPixelSize(R.dimen.px_120)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponItemParent {
        return AwardVH.create(parent, activityRef)
    }

    override fun onViewAttachedToWindow(holder: CouponItemParent) {
        super.onViewAttachedToWindow(holder)

        // With no item tag, info is null, and the report sends the text "null" for both token
        // fields and type "1".
        val info = holder.itemView?.getTag(LibViewIds.itemData) as? AwardDataInfo

        // Type is "0" only when the button label equals the fixed text checked here; otherwise it
        // is "1". coupon_type is always "2".
        val map = mapOf(
            "token-id" to "${info?.prizeId}",
            "token-name" to "${info?.prizeName}",
            "type" to if (info?.iconText == "领取") "0" else "1",
            "coupon_type" to "2"
        )

        NeuronReportHelper.reportExposure("ott-vip.card-voucher.card-voucher.all.show",map)
    }

    override fun onBindViewHolder(holder: CouponItemParent, position: Int) {
        // Holders of any other subclass are left unbound.
        if (holder is AwardVH && items != null) {
            val info = items?.get(position)
            holder.name.text = info?.name
            holder.desc.text = info?.useDesc
            holder.time.text = info?.expireDesc
            holder.button.text = info?.iconText
            // A null picUrl passes null to the loader; otherwise the URL is sized to the square
            // px_120 dimension.
            TvImageLoader.get().displayImage(info?.picUrl?.let {
                ImageUrlHelper.forCustom(
                    it,
                    imageSize,
                    imageSize
                )
            }, holder.image)

            holder.itemView.setTag(LibViewIds.itemData, info)
            holder.itemView.setTag(LibViewIds.itemPosition, position)
            // Positions 0 and 1 get the px_42 top margin and every later position gets px_36. The
            // early return keeps later rows from being overwritten by the second call.
            if(position != 0 && position != 1){
                holder.itemView.setTopMargin(normalMarginTop)
                return
            }
            holder.itemView.setTopMargin(firstItemMarginStart)
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }


    fun addItems(list: List<AwardDataInfo>?) {
        if (list != null) {
            // start is the count before adding. For example, 5 existing items plus 3 new ones
            // notify an insert at 5 of size 3. A null list does nothing.
            val start = itemCount
            items?.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }
    }

    fun setItems(list: List<AwardDataInfo>?) {
        items?.clear()
        if (list != null) {
            items?.addAll(list)
        }
        // A full refresh is sent even for a null list, which leaves the adapter empty.
        notifyDataSetChanged()
    }
}
