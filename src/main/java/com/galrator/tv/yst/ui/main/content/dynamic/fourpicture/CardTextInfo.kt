/*
 * Holds a card's icon size, icon left margin, title text size, title and subtitle in read-only
 * fields, each exposed through a getter; the title and subtitle may be null.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

class CardTextInfo(
    private val iconSize: Int,
    private val iconLeftMargin: Int,
    private val titleTextSize: Int,
    private val title: String?,
    private val subtitle: CharSequence?
) {
    fun getIconSize(): Int {
        return iconSize
    }


    fun getIconLeftMargin(): Int {
        return iconLeftMargin
    }


    fun getTitleTextSize(): Int {
        return titleTextSize
    }


    fun getTitle(): String? {
        return title
    }


    fun getSubtitle(): CharSequence? {
        return subtitle
    }

}
