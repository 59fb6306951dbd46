package com.galrator.tv.yst.ui.main.content.smartchannel

/**
 * 页面请求参数
 * @property pageId 页面ID
 */
data class PageRequest(val pageId: Int) {
    /**
     * Logs show "InData(pageId=5)", not the class name PageRequest.
     */
    override fun toString(): String = "InData(pageId=$pageId)"
}
