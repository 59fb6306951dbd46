/*
 * A zone index list item that marks a loading state; it never matches another item, so each
 * instance is diffed as new.
 */
package com.galrator.tv.yst.api.zone

import com.galrator.tv.yst.widget.itembinder.bean.IIndexBaseModel
import com.galrator.tv.yst.widget.itembinder.bean.ZoneIndexType

class IndexLoadingData(val status: LoadStatus) : IIndexBaseModel {

    override fun getItemViewType(): ZoneIndexType = ZoneIndexType.LOAD

    /**
     * Always false, so a diff removes and inserts the loading item rather than updating it in
     * place.
     */
    override fun areItemsTheSame(t: IIndexBaseModel): Boolean {
        return false
    }

    override fun areContentsTheSame(t: IIndexBaseModel): Boolean {
        return false
    }

}
