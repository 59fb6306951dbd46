/*
 * Callback for a click on one recommendation entry, passed with its position.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import com.galrator.tv.yst.api.main.MainRecommendV3

/**
 * 点击监听
 */
interface ItemClickListener {
    fun onItemClicked(data: MainRecommendV3.Data, position: Int)
}
