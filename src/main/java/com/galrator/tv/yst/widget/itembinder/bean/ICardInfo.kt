/*
 * Read-only card data in which every member has a default, so implementers override only what they
 * provide. Text, image, label and badge members default to null, and cardDisplayType defaults to
 * CARD_TYPE_UNKNOWN. The companion holds the keys for the optional cardExtra map and the codes
 * cardDisplayType can return.
 */
package com.galrator.tv.yst.widget.itembinder.bean

import com.galrator.tv.yst.api.LabelType3
import com.galrator.tv.yst.api.vip.BadgeContent

interface ICardInfo {

    val cardSubTitle: String?
        get() = null

    val cardTitle: String?
        get() = null

    val cardCover: String?
        get() = null

    val type3Label: LabelType3?
        get() = null

    val cornerMarkUrl: String?
        get() = null

    val cardPortrait: String?
        get() = null

    /**
     * One of the CARD_TYPE_* codes below, with 0 meaning unknown.
     */
    val cardDisplayType: Int
        get() = CARD_TYPE_UNKNOWN

    val cardInfo: String?
        get() = null

    val episodeSubtitle: String?
        get() = null

    /**
     * Optional per-card values, looked up by the EXTRA_KEY_* constants; null when the card has
     * none.
     */
    val cardExtra: Map<String, String>?
        get() = null

    val badge: BadgeContent?
        get() = null

    companion object {

        /**
         * Keys into cardExtra. Its values are strings, so any number or flag stored under these
         * keys must be written and parsed as text.
         */
        const val EXTRA_KEY_SHOW_AD_BADGE = "extra_key_show_ad_badge"
        const val EXTRA_KEY_PROGRESS = "extra_key_progress"
        const val EXTRA_KEY_DURATION = "extra_key_duration"
        const val EXTRA_KEY_EP_INDEX = "extra_key_ep_index"
        const val EXTRA_KEY_EP_TITLE = "extra_key_ep_title"
        const val EXTRA_KEY_LIVE_BADGE = "extra_key_live_badge"
        const val EXTRA_KEY_CORNERMARK = "extra_key_corner_mark"
        const val EXTRA_KEY_HOVER_TITLE = "extra_key_hover_title"
        const val EXTRA_KEY_HOVER_SUBTITLE = "extra_key_hover_subtitle"
        const val EXTRA_KEY_EP_LONG_TITLE = "extra_key_ep_long_title"
        const val EXTRA_KEY_EXTERNAL_TITLE = "extra_key_external_title"
        const val EXTRA_KEY_EXTERNAL_PORTRAIT = "extra_key_external_portrait"
        const val EXTRA_KEY_SOURCE = "extra_key_source"
        const val EXTRA_KEY_CARD_TYPE = "extra_key_card_type"
        const val EXTRA_KEY_CARD_FROM = "extra_key_card_from"
        const val EXTRA_KEY_LABEL_ICON = "extra_key_label_icon"
        const val EXTRA_KEY_LABEL = "extra_key_label"
        const val EXTRA_KEY_IS_FOLLOW_UP = "extra_key_is_follow_up"
        const val EXTRA_KEY_SHOW_NOT_UP_FACE = "extra_key_not_show_up_face"
        const val EXTRA_KEY_ICON = "extra_key_icon"
        const val EXTRA_KEY_CATALOG_ID = "extra_key_catalog_id"

        /**
         * 剧集中播放标题
         */
        const val EXTRA_KEY_EP_SHOW_INDEX = "extra_key_ep_long_title"

        /**
         * Codes for cardDisplayType; only CARD_TYPE_UNKNOWN is used here, as the default.
         */
        const val CARD_TYPE_UNKNOWN = 0
        const val CARD_TYPE_AUTO_PLAY = 1
        const val CARD_TYPE_LARGE = 2
        const val CARD_TYPE_SMALL = 3
        const val CARD_TYPE_FOOTER = 4 //加载更多卡片
    }
}
