/*
 * View holder for one VIP price option. It inflates one of two layouts according to the view type
 * and looks up its child views once, when it is constructed.
 */
package com.galrator.tv.yst.ui.vip

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R

class VipPriceItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * viewType 0 selects the original layout and any other value selects the new-version
         * layout; both layouts must contain every id looked up below.
         */
        fun create(parent: ViewGroup, viewType: Int): VipPriceItemVH {
            val itemView = LayoutInflater.from(parent.context).inflate(
                if (viewType == 0) {
                    R.layout.item_vip_price
                } else {
                    R.layout.item_vip_price_new_version
                }, parent, false
            )
            return VipPriceItemVH(itemView)
        }
    }

     /**
      * Each !! makes construction fail if its id is absent from the inflated layout.
      */
     val title: TextView = itemView.findViewById(R.id.title)!!
     val tips: TextView = itemView.findViewById(R.id.tips)!!
     val subTitle: TextView = itemView.findViewById(R.id.sub_title_left)!!
     val originPrice: TextView = itemView.findViewById(R.id.origin_price)!!
     val currency: TextView = itemView.findViewById(R.id.currency)!!
     val currentPrice: TextView = itemView.findViewById(R.id.current_price)!!
     val imageBg: SimpleDraweeView = itemView.findViewById(R.id.image_bg)!!
     val tvFlag: TextView = itemView.findViewById(R.id.tv_flag)!!
     val viewBgView: View = itemView.findViewById(R.id.view_bg)!!


    init {
        // Assigning flags replaces any existing paint flags, leaving strike-through only.
        originPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Pressing right on the item moves focus to the service-agreement button.
        itemView.nextFocusRightId = R.id.btn_service_agreement
    }
}
