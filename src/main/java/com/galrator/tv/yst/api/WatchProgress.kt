/*
 * Pairs a video_id with a progress value from JSON. The @field: targets put the fastjson names on
 * the backing fields.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class WatchProgress(
    @field:JSONField(name = "progress")
    var progress: Long = 0,

    @field:JSONField(name = "video_id")
    var videoId: Long = 0
) : Parcelable
