/*
 * Lets list items compare their identity and contents and report their ZoneIndexType view type.
 */
package com.galrator.tv.yst.widget.itembinder.bean

interface IIndexBaseModel {
    fun areItemsTheSame(other: IIndexBaseModel): Boolean
    fun areContentsTheSame(t: IIndexBaseModel): Boolean
    fun getItemViewType(): ZoneIndexType
}
