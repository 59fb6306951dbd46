/*
 * A zone index list item that holds the filter labels; identity goes by the list reference, and
 * contents always count as equal.
 */
package com.galrator.tv.yst.api.zone

import com.galrator.tv.yst.widget.itembinder.bean.IIndexBaseModel
import com.galrator.tv.yst.widget.itembinder.bean.ZoneIndexType

class IndexFilterData(var list: List<IndexLabel>? = null) : IIndexBaseModel {

    override fun getItemViewType(): ZoneIndexType = ZoneIndexType.FILTER

    /**
     * Same item only when both hold the same non-null list instance; a null list never matches,
     * and a t of another class throws ClassCastException.
     */
    override fun areItemsTheSame(t: IIndexBaseModel): Boolean {
        return list != null && this.list === (t as IndexFilterData).list
    }

    /**
     * Once the items match, no content change is reported, so the item is not rebound.
     */
    override fun areContentsTheSame(t: IIndexBaseModel): Boolean {
        return true
    }

}
