/*
 * Row model whose subViewData holds the items shown in the nested grid.
 */
package com.galrator.tv.yst.ui.setting.category

data class CategoryOperateViewData(
    var subViewData: Any?
)
