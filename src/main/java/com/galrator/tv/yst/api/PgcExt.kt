/*
 * Parcelable JSON model of extra fields for a pgc item, mapped by fastjson from snake_case keys;
 * it groups text, a buy button, an entrance, a highlight, rights and playback data, mostly
 * nullable so missing keys stay null.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class PgcExt : Parcelable {
    @JSONField(name = "button_text")
    var buttonText: String? = null

    @JSONField(name = "buy_button")
    var buyButton: BuyButton? = null

    @JSONField(name = "entrance")
    var entrance: Entrance? = null

    @JSONField(name = "favorites")
    var favorites: String? = null

    @JSONField(name = "highlight_v2")
    var highlightV2: HighlightV2? = null

    /**
     * A nullable Boolean lets an absent flag be told apart from false.
     */
    @JSONField(name = "is_fourk")
    var isFourk: Boolean? = null

    @JSONField(name = "marquee_desc")
    var marqueeDesc: ArrayList<String>? = null

    @JSONField(name = "pgc_type")
    var pgcType: String? = null

    /**
     * A non-null Long, so an absent playlist_epid leaves 0.
     */
    @JSONField(name = "playlist_epid")
    var playListEpId: Long = 0

    @JSONField(name = "record")
    var record: String? = null

    @JSONField(name = "rights")
    var rights: Right? = null

    @JSONField(name = "score")
    var score: String? = null

    @JSONField(name = "show_index")
    var showIndex: String? = null

    @JSONField(name = "style")
    var style: String? = null

    @JSONField(name = "title_cover")
    var titleCover: String? = null

    /**
     * The property name differs from the JSON key view_close_uploader, so the annotation alone
     * keeps the mapping; renaming the property does not change the key that is read.
     */
    @JSONField(name = "view_close_uploader")
    var hideUploader: Boolean? = false
}
