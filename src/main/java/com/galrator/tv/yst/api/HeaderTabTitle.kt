/*
 * Gives a header tab a title, type, card position and page id, and exposes them to ITabInfo.
 */
package com.galrator.tv.yst.api

import com.galrator.tv.yst.widget.itembinder.bean.ITabInfo

class HeaderTabTitle : ITabInfo {
    var title: String? = null
    var type: String? = null
    var currentCardPosition: Int = 0
    override val tabTitle: String? get() = title
    var defaultSelect: Boolean? = null
    /**
     * Only an explicit true selects the tab by default; both null and false give false.
     */
    override val selectDefault: Boolean
        get() = defaultSelect == true

    /**
     * Starts at 1, not 0.
     */
    var pageId = 1
}
