/*
 * View types that items report through IIndexBaseModel.getItemViewType.
 */
package com.galrator.tv.yst.widget.itembinder.bean

enum class ZoneIndexType {

    /**
     * 筛选器卡片
     */
    FILTER,

    /**
     * 加载更多卡片
     */
    LOAD,

    /**
     * 分区卡片
     */
    CARD
}
