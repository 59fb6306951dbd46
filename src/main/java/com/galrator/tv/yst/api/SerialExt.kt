/*
 * Groups optional extras for a series from JSON: a list subtitle, search subtitles, the playing
 * UGC extension and rights. The three show flags are nullable Booleans that start as false, so
 * absent keys read false, yet callers must still handle null.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class SerialExt : Parcelable {

    @JSONField(name = "list_subtitle")
    var listSubtitle: SubTitle? = null

    @JSONField(name = "search_subtitles")
    var searchSubTitles: List<SubTitle>? = null

    @JSONField(name = "playing_ugc")
    var playingUgcExt: UgcExt? = null

    @JSONField(name = "rights")
    var rights: Right? = null

    @JSONField(name = "show_ep_title")
    var showEpTitle: Boolean?=false

    @JSONField(name = "show_ep_index")
    var showEpIndex: Boolean?=false

    @JSONField(name = "show_subscribe")
    var showSubscribe: Boolean?=false
}
