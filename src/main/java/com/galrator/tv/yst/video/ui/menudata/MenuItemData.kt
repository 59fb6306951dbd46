/*
 * Holds one player menu entry's text together with an optional badge and optional pay content. The
 * companion object maps quality labels to numeric qn codes.
 */
package com.galrator.tv.yst.video.ui.menudata

import com.galrator.tv.yst.api.pay.PayContent
import com.galrator.tv.yst.api.vip.BadgeContent

class MenuItemData(
    val itemText: String,
    itemtype: Int?,
    itemqn: Int?,
    private var _badgeContent: BadgeContent? = null,
    var payContent: PayContent? = null
) {

    /**
     * Exposes the privately held badge as read-only, so outside code can read it but cannot
     * replace it.
     */
    val badgeContent: BadgeContent?
        get() = _badgeContent

    companion object {
        /**
         * Maps a quality description to its qn code, or -1 when the description is not known.
         */
        fun qualityOf(description: String): Int {
            // Matching is exact and case variants are listed one by one, so "1080P 高码率" gives 112,
            // while "4K " with a trailing space or "1080P HQ" fall through to -1.
            when (description) {
                "4K", "4k" -> return 120
                "1080P", "1080p" -> return 80
                "1080P 高码率" -> return 112
                "720P", "720p" -> return 64
                "480P", "480p" -> return 32
                "360P", "360p" -> return 16
                "原画" -> return 1000
                "超清" -> return 250
                "蓝光" -> return 400
                "高清" -> return 150
                else -> return -1
            }
        }
    }
}
