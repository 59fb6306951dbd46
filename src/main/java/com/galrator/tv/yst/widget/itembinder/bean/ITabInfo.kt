package com.galrator.tv.yst.widget.itembinder.bean

/**
 * A tab of a header tab row: its title and whether it is the one selected at first.
 */
interface ITabInfo {
    val tabTitle: String?
    val selectDefault: Boolean
}
