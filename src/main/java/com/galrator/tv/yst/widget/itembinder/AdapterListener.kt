/*
 * Item callbacks for list adapters, each with an empty default; onItemLongClick returns false
 * unless overridden.
 */
package com.galrator.tv.yst.widget.itembinder

import android.view.View

interface AdapterListener {
    fun onItemClick(position: Int, v: View?) {}
    fun onItemLongClick(position: Int, v: View?): Boolean {
        return false
    }

    fun onFocusChange(position: Int, v: View?, hasFocus: Boolean) {}
    fun onItemShow(position: Int, v: View?) {}
}
