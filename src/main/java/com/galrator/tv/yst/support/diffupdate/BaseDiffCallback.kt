/*
 * Base DiffUtil callback holding nullable old and new lists; a null list reports size zero, and
 * subclasses compare items through the protected accessors.
 */
package com.galrator.tv.yst.support.diffupdate

import androidx.recyclerview.widget.DiffUtil

abstract class BaseDiffCallback<T> : DiffUtil.Callback() {

    var oldList: List<T?>? = null
    var newList: List<T?>? = null

    protected val oldListItems: List<T?>?
        get() = oldList

    protected val newListItems: List<T?>?
        get() = newList

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

}
