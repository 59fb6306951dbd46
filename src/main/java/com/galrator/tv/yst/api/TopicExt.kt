/*
 * Holds one JSON field, topic_type, as an Int that stays 0 when absent.
 */
package com.galrator.tv.yst.api

import android.os.Parcelable

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class TopicExt : Parcelable {
    @JSONField(name = "topic_type")
    var topicType: Int = 0

}
