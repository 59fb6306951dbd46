/*
 * Holds the display text of one menu item.
 */
package com.galrator.tv.yst.video.ui.menudata

import com.bilibili.lib.media.resource.LiveLine

class MenuItemText(itemText: String, itemtype: Int?, liveLine: LiveLine) {
    val text: String = itemText
}
