/*
 * Shared ViewHolder base type for coupon rows, used as the fragment adapter's holder type.
 */
package com.galrator.tv.yst.ui.coupon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

open class CouponItemParent(itemView: View, wrFrg: WeakReference<CouponActivity>): RecyclerView.ViewHolder(itemView){

}
