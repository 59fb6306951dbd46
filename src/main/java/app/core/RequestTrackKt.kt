/*
 * Puts the tag under "track_tag" and returns the same params.
 */
@file:JvmName("RequestTrackKt")

package app.core

import com.bilibili.lib.okhttp.RequestParams

fun RequestParams.attachTrackTag(trackTag: TrackTag): RequestParams {
    put("track_tag", trackTag)
    return this
}
