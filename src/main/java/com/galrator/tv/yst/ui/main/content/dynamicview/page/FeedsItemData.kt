/*
 * Feed item record holding a style, a module id and the whole JSON, plus a dynamicModel that
 * starts null and only this class can set.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview.page

import com.bilibili.app.comm.dynamicview.DynamicModel
import com.google.gson.JsonObject

data class FeedsItemData(
    val style: String,
    val moduleId: String,
    val wholeJson: JsonObject,
) {
    var dynamicModel: DynamicModel? = null
        private set
}
