/*
 * Declared as a fun interface, so a lambda can implement it; it receives the entry, its parent
 * recommendation and two positions.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import com.galrator.tv.yst.api.main.MainRecommendV3

/**
 * Item 事件监听
 */
fun interface ItemEventListener {
    fun onItemEvent(data: MainRecommendV3.Data, recommend: MainRecommendV3, position: Int, subPosition: Int)
}
