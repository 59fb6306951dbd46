/*
 * Holds the display data for one auto-play card and exposes it through ICardInfo's getters.
 * Equality and hash use only cover and title, so two items that differ only in other fields are
 * treated as the same in sets, maps or list diffs. videoType is an integer code that the isUgc,
 * isPgc and isLive checks read.
 */
package com.galrator.tv.yst.player.facade.data

import com.galrator.tv.yst.api.Label
import com.galrator.tv.yst.api.LabelType3
import com.galrator.tv.yst.api.main.AutoPlay
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo

class AutoPlayDisplay : PlayListItem(), ICardInfo {

    var cover: String? = null

    var title: String? = null

    var subtitle: String? = null

    var labels: List<Label>? = null

    var autoPlay: List<AutoPlay>? = null

    var cidCount: Int = 0

    var hot: MainHot? = null

    var hasFollow = false

    var cornermark: BadgeContent? = null

    /**
     * Values 1, 2 and 3 select UGC, PGC and live in the checks below; any other value matches none
     * of them.
     */
    var videoType = 1

    var categoryName: String = ""


    fun isUgc(): Boolean {
        return videoType == 1
    }

    fun isPgc(): Boolean {
        return videoType == 2
    }

    fun isLive(): Boolean {
        return videoType == 3
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an instance of a subclass never equals an
        // AutoPlayDisplay.
        if (javaClass != other?.javaClass) return false
        other as AutoPlayDisplay
        if (cover != other.cover) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cover?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override val cardDisplayType: Int
        get() {
        return 1
    }

    override val cardTitle: String?
        get() {
        return title
    }

    override val cardCover: String?
        get() {
        return cover
    }

    override val cardSubTitle: String?
        get() {
        // Comes from the hot entry's pub_data rather than the subtitle field, and falls back to an
        // empty string when hot or pub_data is null.
        hot?.let {
            return it.pub_data ?: ""
        }

        return ""
    }

    override val type3Label: LabelType3?
        get() {
        return null
    }

    override val cornerMarkUrl: String?
        get() {
        return cornermark?.link
    }

    override val badge: BadgeContent?
        get() {
        return cornermark
    }
}
