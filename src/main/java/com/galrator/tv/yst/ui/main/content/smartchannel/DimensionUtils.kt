@file:JvmName("DimensionUtils")

package com.galrator.tv.yst.ui.main.content.smartchannel

import androidx.recyclerview.widget.RecyclerView

/**
 * 获取指定资源ID的尺寸
 */
fun RecyclerView.ViewHolder.getItemDimension(resourceId: Int): Int {
    return resolveItemDimension(this, resourceId)
}

/**
 * 解析项目尺寸
 * @param holder ViewHolder
 * @param resId 资源ID
 * @return 尺寸值
 */
private fun resolveItemDimension(holder: RecyclerView.ViewHolder, resId: Int): Int {
    // getDimension returns float pixels and toInt truncates toward zero, so 12.75 becomes 12.
    return holder.itemView.resources.getDimension(resId).toInt()
}
