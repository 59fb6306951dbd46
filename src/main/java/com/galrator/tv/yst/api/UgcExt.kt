/*
 * Maps extra video-item fields from JSON through fastjson key names. View, favourite and like
 * counts are kept as strings, and duration as a Long. It also holds flags and nested subtitle,
 * action and rights objects.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class UgcExt : Parcelable {
    @JSONField(name = "actions")
    var actions: List<Interaction>? = null

    @JSONField(name = "archive_view")
    var archiveView: String? = null

    @JSONField(name = "duration")
    var duration: Long = 0

    @JSONField(name = "favorites")
    var favorites: String? = null

    @JSONField(name = "has_like")
    var hasLike: Boolean = false

    @JSONField(name = "likes")
    var likes: String? = null

    @JSONField(name = "list_subtitle")
    var listSubtitle: SubTitle? = null

    @JSONField(name = "rights")
    var rights: Right? = null

    @JSONField(name = "search_subtitles")
    var searchSubTitles: List<SubTitle>? = null

    /**
     * The property subTitles reads view_subtitles, a separate list from search_subtitles above.
     */
    @JSONField(name = "view_subtitles")
    var subTitles: List<SubTitle>? = null

    @JSONField(name = "subscribe_flag")
    var subscribeFlag: Int = 0

    /**
     * Nullable, unlike hasLike, so a JSON null can clear the false default. Its name differs from
     * the key view_close_uploader.
     */
    @JSONField(name = "view_close_uploader")
    var hideUploader: Boolean? = false
}
