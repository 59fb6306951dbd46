/*
 * Reads typed entries out of a RequestTag by fixed keys. Each getter returns null when the tag
 * isn't a RequestTag, when the key is missing, or when the value has another type.
 */
@file:JvmName("RequestTags")

package app.core

import okhttp3.RequestTag

fun getCallTag(tag: Any?): CallTag? {
    val requestTag = tag as? RequestTag
    return requestTag?.get("call_tag") as? CallTag
}

fun getTrackTag(tag: Any?): TrackTag? {
    val requestTag = tag as? RequestTag
    return requestTag?.get("track_tag") as? TrackTag
}

fun getRpcTag(tag: Any?): TrackExtraHolder? {
    val requestTag = tag as? RequestTag
    return requestTag?.get("rpc_tag") as? TrackExtraHolder
}

fun getQueueTag(tag: Any?): TrackQueueHolder? {
    val requestTag = tag as? RequestTag
    return requestTag?.get("queue_tag") as? TrackQueueHolder
}
