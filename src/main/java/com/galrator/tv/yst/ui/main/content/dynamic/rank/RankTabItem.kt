package com.galrator.tv.yst.ui.main.content.dynamic.rank

import com.galrator.tv.yst.api.main.RankTab

/**
 * 顶部的榜单分类item
 */
class RankTabItem(
        var name: String?,
        var selected: Boolean,
        var focused: Boolean = false,
        var showDivider: Boolean = false,
        var tab: RankTab?
)
